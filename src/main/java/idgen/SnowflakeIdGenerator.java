/*
 * Generates long IDs for one worker by packing a millisecond timestamp, the workerId and a
 * per-millisecond sequence, and buildId advances the sequence after each packing. nextId and
 * nextIdClockRollback share lastTimestamp and sequence. When the sequence passes sequenceMask,
 * both move lastTimestamp one millisecond ahead of the clock. nextId spins on the clock after 2000
 * such borrows without the clock catching up. nextIdClockRollback also keeps issuing IDs while the
 * clock is behind lastTimestamp.
 */
package idgen;

import app.model.IdGeneratorOptions;

public class SnowflakeIdGenerator {
    /**
     * Timestamps are milliseconds counted from this offset rather than from the Unix epoch.
     */
    private static final long CUSTOM_EPOCH = 1582136402000L;
    public static final byte[] EMPTY_BYTES = new byte[0];
    public byte burstCounter;
    public long backwardOffset;
    public long lastTimestamp;
    public int overflowCount;
    public int sameMillisCount;
    public short sequence;
    public boolean waitingForNextMillis;
    public final int sequenceMask;
    public final byte timestampShift;
    public final byte workerShift;
    public final short workerId;

    public SnowflakeIdGenerator(IdGeneratorOptions options) {
        this.lastTimestamp = (long)0;
        this.backwardOffset = (long)0;
        this.burstCounter = (byte)0;
        this.waitingForNextMillis = false;
        this.sameMillisCount = 0;
        this.overflowCount = 0;
        // ID layout from high to low is timestamp, then workerId in workerIdBitLength bits, then sequence in
        // seqBitLength bits. For example, seqBitLength = 6 gives mask 63.
        this.sequenceMask = (1 << options.seqBitLength) - 1;
        this.workerId = options.workerId;
        this.workerShift = (byte) options.seqBitLength;
        this.timestampShift = (byte) (options.workerIdBitLength + options.seqBitLength);
        // Every new millisecond restarts at 5, so with mask 63 a millisecond yields the 59 values
        // 5 to 63 before borrowing. The values 1 to 4 appear only as burstCounter in
        // nextIdClockRollback.
        this.sequence = (short) 5;
    }

    /**
     * Example: timestampShift 12, workerShift 6, timestamp 1000, workerId 3 and sequence 5 give
     * 4096000 + 192 + 5 = 4096197, and sequence becomes 6.
     */
    public final long buildId(long timestamp) {
        // Parts are joined with + rather than |, so a workerId wider than workerIdBitLength bits carries
        // into the timestamp field.
        long id = ((timestamp << this.timestampShift) + (((long) this.workerId) << this.workerShift)) + ((long) this.sequence);
        this.sequence = (short) (this.sequence + 1);
        return id;
    }

    public final long nextIdClockRollback() {
        long currentTimeMillis = System.currentTimeMillis() - CUSTOM_EPOCH;
        long j;
        if (currentTimeMillis < this.lastTimestamp) {
            // Clock went backwards: count down from just below the last timestamp
            if (this.backwardOffset < 1) {
                // A countdown starts only once backwardOffset has run below 1, and each start
                // moves burstCounter through 1, 2, 3, 4, 1. lastTimestamp is left unchanged while
                // the clock is behind.
                this.backwardOffset = this.lastTimestamp - 1;
                this.burstCounter = (byte) (this.burstCounter + 1);
                if (this.burstCounter > (byte) 4) {
                    this.burstCounter = (byte) 1;
                }
            }
            j = ((this.backwardOffset << this.timestampShift) + (((long) this.workerId) << this.workerShift)) + ((long) this.burstCounter);
            this.backwardOffset--;
            return j;
        }
        if (this.backwardOffset > 0) {
            this.backwardOffset = 0;
        }
        if (currentTimeMillis > this.lastTimestamp) {
            this.lastTimestamp = currentTimeMillis;
            this.sequence = (short) 5;
            return buildId(currentTimeMillis);
        } else if (this.sequence > this.sequenceMask) {
            this.overflowCount++;
            j = this.lastTimestamp + 1;
            this.lastTimestamp = j;
            this.sequence = (short) 5;
            this.waitingForNextMillis = true;
            this.sameMillisCount = 1;
            return buildId(j);
        } else {
            return buildId(this.lastTimestamp);
        }
    }

    /**
     * nextId has no branch for a clock behind lastTimestamp, so it keeps using lastTimestamp and
     * its sequence.
     */
    public final long nextId() {
        long currentTimeMillis = System.currentTimeMillis() - CUSTOM_EPOCH;
        long id;
        if (currentTimeMillis > this.lastTimestamp) {
            if (this.overflowCount > 10000) {
                this.overflowCount = 0;
            }
            this.lastTimestamp = currentTimeMillis;
            this.sequence = (short) 5;
            this.waitingForNextMillis = false;
            this.sameMillisCount = 0;
            return buildId(currentTimeMillis);
        } else if (this.sameMillisCount >= 2000) {
            if (this.overflowCount > 10000) {
                this.overflowCount = 0;
            }
            // Spin until the clock passes the last timestamp
            while (true) {
                currentTimeMillis = System.currentTimeMillis() - CUSTOM_EPOCH;
                if (currentTimeMillis > this.lastTimestamp) {
                    break;
                }
            }
            this.lastTimestamp = currentTimeMillis;
            this.sequence = (short) 5;
            this.waitingForNextMillis = false;
            this.sameMillisCount = 0;
            return buildId(currentTimeMillis);
        } else if (this.sequence > this.sequenceMask) {
            id = this.lastTimestamp + 1;
            this.lastTimestamp = id;
            this.sequence = (short) 5;
            this.waitingForNextMillis = true;
            this.sameMillisCount++;
            return buildId(id);
        } else {
            return buildId(this.lastTimestamp);
        }
    }
}
