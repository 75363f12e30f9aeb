/*
 * Holds the settings for the snowflake id generator: a fixed workerId and two bit lengths that
 * callers may overwrite after construction, as SplashMainActivity does.
 */
package app.model;

public final class IdGeneratorOptions {

    public final short workerId;
    public byte workerIdBitLength;
    public byte seqBitLength;

    /**
     * Both bit lengths start at 6 for every instance; only workerId comes from the caller.
     */
    public IdGeneratorOptions(short workerId) {
        this.workerIdBitLength = (byte) 6;
        this.seqBitLength = (byte) 6;
        this.workerId = workerId;
    }
}
