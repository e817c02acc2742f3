package com.bravivia.sportsonline.util;

import java.util.Comparator;

/**
 * Puts "#" before all other initials and "@" after them; others sort as plain strings.
 */
public class ContactComparator implements Comparator<ContactItem>{

	public int compareItems(ContactItem oa, ContactItem ob){
		// Equal initials compare as 0; otherwise, when both sides are special, the first test wins.
		if(oa.getInitial().equals(ob.getInitial())){
			return 0;
		}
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
