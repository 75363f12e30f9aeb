package app.ui;

/**
 * 字符串回调
 */
public interface TextCallback
{

    /**
     * 字符串回调
     */
    void onText(String value);

}
