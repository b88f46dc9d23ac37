/*
 * Holds one award entry for a match: a position, a description and an int serial that sets its
 * place when entries are sorted.
 */
package cn.jj.tools.xmlsplit;

import java.io.Serializable;

public class MatchAwardItem implements Serializable, Comparable<MatchAwardItem> {

	private static final long serialVersionUID= -4332304489463479224L;

	/**
	 * 获奖位置
	 */
	private String			m_strPosition= null;
	
	/**
	 * 获奖描述
	 */
	private String			m_strDescription= null;
	
	/**
	 * 排序
	 */
	private int				m_nSerial= 0;
	
	/**
	 * Values are stored as given, with no checks, so null strings are kept as null.
	 */
	public MatchAwardItem(String a_strPosition, String a_strDescription, int a_nSerial) {
		m_strPosition= a_strPosition;
		m_strDescription= a_strDescription;
		m_nSerial= a_nSerial;
	}
	
	/**
	 * Orders ascending by serial, e.g. serial 2 against serial 5 returns -1; a null argument
	 * compares as equal and returns 0 instead of throwing.
	 */
	@Override
	public int compareTo(MatchAwardItem another) {
		if (another != null) {
			if (m_nSerial > another.getSerial())
				return 1;
			
			else if (m_nSerial < another.getSerial())
				return -1;
			else
				return 0;
		}
		return 0;
	}
	
	/**
	 * 设置获奖位置
	 */
	public void setPosition(String a_strPosition) {
		m_strPosition= a_strPosition;
	}
	
	/**
	 * 取得获奖位置
	 */
	public String getPosition() {
		return m_strPosition;
	}
	
	/**
	 * 设置奖励描述
	 */
	public void setDescription(String a_strDescription) {
		m_strDescription= a_strDescription;
	}
	
	/**
	 * 取得奖励描述
	 */
	public String getDescription() {
		return m_strDescription;
	}
	
	/**
	 * 设置排序
	 */
	public void setSerial(int a_nSerial) {
		m_nSerial= a_nSerial;
	}
	
	/**
	 * 取得排序
	 */
	public int getSerial() {
		return m_nSerial;
	}
}
