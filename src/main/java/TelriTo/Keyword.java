/*
 * Pairs a node class, one of NODE, LEAF or TABLE_ENTRY, with an integer property.
 */
package TelriTo;

class Keyword
{
	static final int NODE = 0;
	static final int LEAF = 1;
	static final int TABLE_ENTRY = 2;

	int nodeClass;
	int property;

	Keyword(int nodeClass, int property)
	{
		this.nodeClass = nodeClass;
		this.property = property;
	}
}
