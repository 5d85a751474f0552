package cn.jj.mobile.common.yunStorage_manager;

/** One entry of the storage list: a file or a folder. */
public class yunStorageDataStruct {

	private final String m_strFileName;
	private final boolean m_bDir;

	public yunStorageDataStruct(String fileName, boolean dir) {
		m_strFileName = fileName;
		m_bDir = dir;
	}

	public String getFileName() {
		return m_strFileName;
	}

	public boolean getDirFlag() {
		return m_bDir;
	}
}
