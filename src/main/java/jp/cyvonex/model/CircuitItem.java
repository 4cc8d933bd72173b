package jp.cyvonex.model;

/**
 * 開催地から選ぶ際に、ListViewの１行に表示するアイテムになるModelです。
 */
public class CircuitItem{
	/** サーキットID */
	private String circuitid;
	/** サーキット名 */
	private String circuitname;
	/** サーキットアイコン */
	private int icon;
	
	public CircuitItem(){
		
	}
	
	public CircuitItem(String circuitid, String circuitname, int icon){
		this.circuitid = circuitid;
		this.circuitname = circuitname;
		this.icon = icon;
	}		
	
	/**
	 * サーキットIDを返す
	 * @return String
	 */
	public String getCircuitid() {
		return circuitid;
	}

	/**
	 * サーキットアイコンを返す
	 * @return int
	 */
	public int getIcon() {
		return icon;
	}

	/**
	 * サーキット名を取得します。
	 * @return String
	 */
	public String getCircuitname() {
		return circuitname;
	}

	/**
	 * サーキットIDを設定します。
	 * @param circuitid
	 */
	public void setCircuitid(String circuitid) {
		this.circuitid = circuitid;
	}

	/**
	 * サーキットアイコンを設定します。
	 * @param icon
	 */
	public void setIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * サーキット名を設定します。
	 * @param circuitname
	 */
	public void setCircuitname(String circuitname) {
		this.circuitname = circuitname;
	}
}
