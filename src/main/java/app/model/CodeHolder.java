package app.model;

public final class CodeHolder {

    public final short code;
    public byte flagOne;
    public byte flagTwo;

    /**
     * Both flags start at 6 for every instance; only code comes from the caller.
     */
    public CodeHolder(short code) {
        this.flagOne = (byte) 6;
        this.flagTwo = (byte) 6;
        this.code = code;
    }
}
