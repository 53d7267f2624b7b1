/*
 * Holds the box a subclass such as TUModel builds; null until one is set.
 */
package jp.calberia.free.tudj;

public class TU3DBuf {
	Group m_group;

	public Group getGroup()
	{
		return m_group;
	}
}
