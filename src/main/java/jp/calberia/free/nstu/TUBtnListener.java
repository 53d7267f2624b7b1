package jp.calberia.free.nstu;

/**
 * ボタンからの通知を受け取るインターフェイス
 *
 */
public interface TUBtnListener {
	/**
	 * ボタンに対するクリック通知を受け取る通知
	 * @param tuw TUWnd通知先
	 * @return 処理した場合 true
	 */
	boolean selectExpired(TUWnd tuw);
}
////////////////////////////////////////////////////////////////////////////////
