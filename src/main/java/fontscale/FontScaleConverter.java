package fontscale;

import java.util.Arrays;

import interpolation.Interpolation;

/**
 * Helper class to convert between Dp and Sp units involving different font scales.
 *
 * As an example, if you know what sizes of Sp will correspond to 2, 10, 40, and 80 Dp at various
 * different scale values, you can piece together a set of data about Sp to Dp conversions and use
 * that in an instance of this class via linear interpolation.
 */
public final class FontScaleConverter implements FontScale {

  /** Values to convert from for this linear interpolation map (the inputs). */
  public final float[] fromSpValues;

  /** Values to convert to for this linear interpolation map (the outputs). */
  public final float[] toDpValues;

  /**
   * The arrays are kept by reference, not copied, so later writes by the caller change the
   * conversion. Both lengths must match and be at least one.
   */
  public FontScaleConverter(float[] fromSpValues, float[] toDpValues) {
    if (fromSpValues.length != toDpValues.length || fromSpValues.length == 0) {
      throw new IllegalArgumentException("Array lengths must match and be nonzero");
    }
    this.fromSpValues = fromSpValues;
    this.toDpValues = toDpValues;
  }

  @Override
  public float convertSpToDp(float sp) {
    // Both conversions pass the same two tables, in opposite order, so swapping the arguments
    // reverses the direction.
    return Interpolation.interpolate(sp, fromSpValues, toDpValues);
  }

  @Override
  public float convertDpToSp(float dp) {
    return Interpolation.interpolate(dp, toDpValues, fromSpValues);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof FontScaleConverter)) {
      return false;
    }
    FontScaleConverter that = (FontScaleConverter) o;
    // Equality and hash compare array contents, not identity. Since the arrays are public and
    // mutable, a converter used as a key can change its hash.
    return Arrays.equals(fromSpValues, that.fromSpValues)
        && Arrays.equals(toDpValues, that.toDpValues);
  }

  @Override
  public int hashCode() {
    int result = Arrays.hashCode(fromSpValues);
    result = 31 * result + Arrays.hashCode(toDpValues);
    return result;
  }

  @Override
  public String toString() {
    String fromValues = Arrays.toString(fromSpValues);
    String toValues = Arrays.toString(toDpValues);
    return "FontScaleConverter{"
        + "fromSpValues="
        + fromValues
        + ", toDpValues="
        + toValues
        + '}';
  }
}
