/*
 * Builds a SnowflakeIdGenerator from options made with (short) 1, 10 worker bits and 12 sequence
 * bits. It draws 20000 ids, each of which must exceed the previous one and never repeat. The last
 * id must carry worker 1.
 */
package idgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.IdGeneratorOptions;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class SnowflakeIdGeneratorTest {

    @Test
    public void idsAreUniqueAndIncreasingWithTheConfiguredBits() {
        IdGeneratorOptions options = new IdGeneratorOptions((short) 1);
        options.workerIdBitLength = 10;
        options.seqBitLength = 12;
        SnowflakeIdGenerator generator = new SnowflakeIdGenerator(options);
        Set<Long> seen = new HashSet<>();
        long previous = Long.MIN_VALUE;
        for (int i = 0; i < 20000; i++) {
            long id = generator.nextId();
            assertTrue("increasing", id > previous);
            assertTrue("unique", seen.add(id));
            previous = id;
        }
        // worker id sits above the 12 sequence bits
        assertEquals(1L, (previous >> 12) & ((1 << 10) - 1));
    }
}
