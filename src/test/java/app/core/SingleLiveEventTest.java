/*
 * Checks how SingleLiveEvent delivers values when several observers share one owner.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    /**
     * Moved to RESUMED at construction, so observers are active at once and setValue dispatches
     * synchronously within the test.
     */
    private static final class ResumedOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        ResumedOwner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void eachValueReachesOneObserverOnce() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        ResumedOwner owner = new ResumedOwner();
        List<String> seen = new ArrayList<>();
        event.observe(owner, seen::add);
        // Two observers are registered before the first value, and seen holds "a" once after
        // setValue, so only one of them received it.
        event.observe(owner, seen::add);

        event.setValue("a");
        assertEquals(List.of("a"), seen);

        // An observer added later does not get the already delivered value again.
        event.observe(owner, seen::add);
        assertEquals(List.of("a"), seen);

        // A new value is delivered again, once, even though three observers are now registered.
        event.setValue("b");
        assertEquals(List.of("a", "b"), seen);
    }
}
