/*
 * Wraps one mutable int count and gives it value-based equality, hashing and text.
 */
package counter;

public final class DeltaCounter {
  /**
   * Public and mutable, so changing it after storing the object in a hash set breaks lookups.
   */
  public int count;

  @Override
  public final boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof DeltaCounter)) return false;
    final DeltaCounter that = (DeltaCounter) o;
    return this.count == that.count;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(this.count);
  }

  @Override
  public final String toString() {
    return "DeltaCounter(count=" + this.count + ')';
  }
}
