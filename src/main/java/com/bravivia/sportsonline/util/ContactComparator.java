package com.bravivia.sportsonline.util;

import java.util.Comparator;

/**
 * Puts "#" before all other initials and "@" after them; others sort as plain strings.
 */
public class ContactComparator implements Comparator<ContactItem>{

	public int compareItems(ContactItem oa, ContactItem ob){
		// When both sides are special the first test wins, so two "@" items compare as 1 in both
		// directions.
		if(oa.getInitial().equals("@") || ob.getInitial().equals("#")){
			return 1;
        }else if(oa.getInitial().equals("#") || ob.getInitial().equals("@")){
        	return -1;
        }
		return oa.getInitial().compareTo(ob.getInitial()); 
	}

	@Override
	public int compare(ContactItem oa, ContactItem ob) {
		return compareItems(oa, ob);
	}
}
