package cn.jj.mobile.games.view;

/** Listener slot of the table-select view (it holds no screen of its own). */
public interface TableSelectView$OnClickReturn {
}
