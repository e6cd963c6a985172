package Parser;

// just a help class - attaching line numbers to entries
class EntryHolder {
	private Entry entry;
	private int lineNum;

	public Entry getEntry() {
		return entry;
	}

	public int getLineNum() {
		return lineNum;
	}

	public EntryHolder (Entry entry,int lineNum) {
		this.entry = entry;
		this.lineNum = lineNum;
	}
}
