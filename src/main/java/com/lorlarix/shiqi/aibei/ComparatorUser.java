/*
 * Orders User objects by ascending create_time, so a sorted list puts the oldest entry first.
 */
package com.lorlarix.shiqi.aibei;

import java.util.Comparator;

public class ComparatorUser implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		User item1 = (User) lhs;
		User item2 = (User) rhs;
		return item1.getCreate_time().compareTo(item2.getCreate_time());
	}

}
