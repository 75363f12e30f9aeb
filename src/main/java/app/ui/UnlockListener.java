package app.ui;

/**
 * 解锁监听
 */
public interface UnlockListener {
    /**
     * 点击解锁
     */
    void onClickUnlock();
}
