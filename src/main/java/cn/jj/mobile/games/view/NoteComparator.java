/*
 * Orders NoteItems by create time, largest time first; equal times compare as 0.
 */
package cn.jj.mobile.games.view;

import java.util.Comparator;

import cn.jj.service.data.db.NoteItem;

/** Orders notes newest first. */
class NoteComparator implements Comparator {

	NoteComparator(NoteAndMsgView view) {
	}

	public int compare(Object a, Object b) {
		int ta = ((NoteItem) a).getCreateTime();
		int tb = ((NoteItem) b).getCreateTime();
		// Compares rather than subtracting, so times far apart cannot overflow the int result.
		return ta > tb ? -1 : (ta == tb ? 0 : 1);
	}
}
