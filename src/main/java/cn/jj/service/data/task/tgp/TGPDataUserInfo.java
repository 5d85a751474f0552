/*
 * Keeps one user's in-memory caches of FSM timestamps, FSM states, obj states, relation progress
 * and completed relations, and keeps them in step with the server and with TGPFileUtil storage.
 * initFSM loads stored timestamps for an area and asks the server for its signs. onFSMTimeSign
 * compares server and local sign times per FSM: it either reloads stored data into the caches or
 * marks the FSM for refresh and requests fresh state. onGetFSMState and onGetObjState fill the
 * caches and storage from server records, and onPushProgress applies pushed records and XML
 * payloads the same way. Changed data is handed to TGPLogicManager and TGPEntrance.
 */
package cn.jj.service.data.task.tgp;

import cn.jj.service.log.Logger;
import cn.jj.service.network.message.FsmCompleteState;
import cn.jj.service.network.message.FsmProgressState;
import cn.jj.service.network.message.FsmSignInfo;
import cn.jj.service.network.message.ObjCompleteState;
import cn.jj.service.network.message.ObjProgressState;
import cn.jj.service.network.message.RelCompleteState;
import cn.jj.service.network.message.RelProgressState;
import cn.jj.service.util.XmlNodeReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * All caches are raw Lists of Object, and each helper casts the elements to the type it expects,
 * so putting another type into a list causes a ClassCastException on the next scan.
 */
public class TGPDataUserInfo {

	/**
	 * Holds LocalFSMTimeStamp objects, at most one per FSM id, because addLocalFSMTimeStamp
	 * rejects a second stamp with an id that is already present.
	 */
	private List m_listLocalFSMTimeStamp = new ArrayList();  // 本地的时间标识符缓存，用于与网络对比
	/**
	 * LocalFSMState entries, kept free of duplicates by LocalFSMState.equals; updateLatestFSM
	 * swaps an equal entry for the newer object.
	 */
	private List m_listFSMState = new ArrayList();           // 流程状态的本地缓存
	/**
	 * LocalOBJState entries, kept free of duplicates by equals; updateLatestObj replaces an equal
	 * entry unless the new one has an earlier BTime.
	 */
	private List m_listObjState = new ArrayList();           // obj状态的本地缓存
	/**
	 * LocalRelState entries, kept free of duplicates by equals; the same objects also sit in
	 * m_listRelStateIdx, which is keyed by relation id.
	 */
	private List m_listRelationState = new ArrayList();      // 关系状态的本地缓存
	/**
	 * One LocalRelState per relation id, since addRelStateIdx compares getRelId only;
	 * onSetRelState uses it to find and replace the previous state of a relation.
	 */
	private List m_listRelStateIdx = new ArrayList(); // 关系ID的缓存
	/**
	 * LocalRelComplete entries; in this class they are only ever added, and the list is emptied
	 * only by clearUserInfo.
	 */
	private List m_listRelComState = new ArrayList();        // 完成关系(老关系)的本地缓存
	/**
	 * Boxed FSM ids whose local timestamp was missing or differed in onFSMTimeSign; onGetFSMState
	 * requests obj state only for ids listed here. Ids are appended without a duplicate check.
	 */
	private List m_listTaskNeedFSMFresh = new ArrayList();
	/**
	 * Boxed area ids already handled by initFSM; a second initFSM call for the same area returns
	 * at once.
	 */
	private List m_listFSMAreaState = new ArrayList();       // 区域的状态
	/**
	 * Boxed FSM ids whose data is loaded; getFSMObjProgress returns false for any id not listed
	 * here. Ids are added by onFSMTimeSign and onGetObjState.
	 */
	private List m_listFSMReady = new ArrayList();
	
	private static final String TAG = "TGPDataUserInfo";
	
	// 关闭外部实体解析，防止XXE
	private static DocumentBuilderFactory newDocumentBuilderFactory()
	{
		// A new factory is built on every call, so each parse gets its own configured instance.
		// Both setFeature calls sit in one try, so if the first one throws, the second is never
		// attempted.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性时保持默认
		}
		return factory;
	}
	
	/**
	 * Appends a_FSMState unless an entry equal to it by LocalFSMState.equals is already present,
	 * so the list holds no duplicates. Null elements are skipped and null arguments are ignored.
	 * The scan and the add run under the list's lock, so two callers cannot both add the same
	 * state.
	 */
	private void addFSMState(LocalFSMState a_FSMState , List a_listFSMState )
	{
		if( a_FSMState == null || a_listFSMState == null )
		{
			return ;
		}
		synchronized( a_listFSMState )	
		{
			for(Object object : a_listFSMState)
			{
				LocalFSMState tmpState = (LocalFSMState) object;
				if( tmpState == null )
				{
					continue;
				}
				if( tmpState.equals(a_FSMState) )
				{
					return ;
				}
			}
			a_listFSMState.add(a_FSMState);
		}

	}
	
	/**
	 * Removes duplicates by FSM id only, through isFSMSignEquals, and not by sign time, so a newer
	 * stamp for an FSM that is already listed is dropped. Callers that want to replace a stamp
	 * must remove the old one first, as initFSM does.
	 */
	private void addLocalFSMTimeStamp(LocalFSMTimeStamp a_Sign , List a_list)
	{
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "addLocalFSMTimeStamp IN,a_Sign = " + a_Sign + ",a_list = " + a_list );
		}
		if( a_Sign == null || a_list == null )
		{
			return ;
		}
		synchronized( a_list )
		{
			for(Object object : a_list)
			{
				LocalFSMTimeStamp tmpSign = (LocalFSMTimeStamp) object;
				if( isFSMSignEquals(tmpSign, a_Sign) )
				{
					return ;
				}
			}
			
			a_list.add(a_Sign);
		}

	}
	
	/**
	 * Same add-if-absent rule as addFSMState, using LocalOBJState.equals under the list's lock.
	 */
	private void addObjState(LocalOBJState a_ObjState, List a_listObjState )
	{
		if( a_ObjState == null || a_listObjState == null )
		{
			return ;
		}
		synchronized( a_listObjState )
		{
			for(Object object : a_listObjState )
			{
				LocalOBJState tmpState = (LocalOBJState) object;
				if( tmpState == null )
				{
					continue;
				}
				if( tmpState.equals(a_ObjState) )
				{
					return ;
				}
			}
			
			a_listObjState.add(a_ObjState);
		}

	}
	
	/**
	 * Add-if-absent by LocalRelComplete.equals. Unlike the other helpers, the entry log line is
	 * written whether or not TGP debugging is on.
	 */
	private void addRelComplete(LocalRelComplete a_relCompleate, List a_listRelComState )
	{
		Logger.debug( TAG , "addRelComplete IN" );
		if( a_relCompleate == null || a_listRelComState == null )
		{
			return ;
		}
		synchronized( a_listRelComState )
		{
			for(Object object : a_listRelComState)
			{
				LocalRelComplete tmpRelComplete = (LocalRelComplete) object;
				if( tmpRelComplete == null )
				{
					continue;
				}
				if( tmpRelComplete.equals(a_relCompleate) )
				{
					return ;
				}
			}
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "addRelComplete OUT,a_relCompleate = " + a_relCompleate );
			}
			a_listRelComState.add(a_relCompleate);
		}

	}
	
	/**
	 * Add-if-absent by LocalRelState.equals. It also builds per-call change lists such as
	 * listRelChange and listLocalFSMState, so those lists carry no duplicates either.
	 */
	private void addRelState(LocalRelState a_relState, List a_list )
	{
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "addRelState IN,a_relState = " + a_relState );
		}
		if( a_relState == null || a_list == null )
		{
			return ;
		}
		synchronized( a_list )
		{
			for(Object object : a_list)
			{
				LocalRelState tmpState = (LocalRelState) object;
				if( tmpState == null )
				{
					continue;
				}
				if( tmpState.equals(a_relState) )
				{
					if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
						Logger.debug( TAG , "addRelState OUT, not added!" );
					}
					return ;
				}
			}
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "addRelState OUT,added!" );
			}
			a_list.add(a_relState);
		}

	}
	
	/**
	 * Add-if-absent keyed by relation id only, so a second state with the same relation id is
	 * dropped even if its other fields differ. onSetRelState removes the old entry before adding,
	 * so the new state takes its place.
	 */
	private void addRelStateIdx(LocalRelState a_relState, List a_list )
	{
		if( a_relState == null || a_list == null )
		{
			return ;
		}
		synchronized( a_list )
		{
			for(Object object : a_list)
			{
				LocalRelState tmpState = (LocalRelState) object;
				if( isRelIDEquals(a_relState, tmpState) )
				{
					return ;
				}
			}
			
			a_list.add(a_relState);
		}

	}

	
	/**
	 * Returns the entry stored in the list, not the probe passed in. The loop runs to the end, so
	 * if more than one entry is equal, the last one wins. Returns null for a null list or when
	 * nothing matches.
	 */
	private LocalFSMState findFSMState(LocalFSMState a_FSMState,  List a_listFSMState )
	{
		LocalFSMState state = null;
		if( a_listFSMState != null )
		{
			synchronized( a_listFSMState )
			{
				for(Object object : a_listFSMState)
				{
					LocalFSMState tmpState = (LocalFSMState)object;
					if( tmpState == null )
					{
						continue;
					}
					if( tmpState.equals(a_FSMState) )
					{
						state = tmpState;
					}
				}
			}

		}
		 
		return state;
	}
	

	
	/**
	 * Same scan as findFSMState: it returns the last cached entry equal to the probe, or null.
	 * getCurObjState relies on it with a probe that sets only the id and sign fields.
	 */
	private LocalOBJState findObjState(LocalOBJState a_ObjState,  List a_listObjState )
	{
		LocalOBJState objstate = null;
		if( a_listObjState != null )
		{
			synchronized( a_listObjState )
			{
				for(Object object : a_listObjState)
				{
					LocalOBJState tmpState = (LocalOBJState)object;
					if( tmpState == null )
					{
						continue;
					}
					if( tmpState.equals(a_ObjState) )
					{
						objstate = tmpState;
					}
				}
			}

		}
		return objstate;
	}
	
	/**
	 * Returns the last cached completion equal to the probe, or null; onSetRelCom uses a null
	 * result to decide whether to cache and store a record.
	 */
	private LocalRelComplete findRelComplete(LocalRelComplete a_RelCompleate,  List a_listRelComState )
	{
		LocalRelComplete relCom = null;
		if( a_listRelComState != null )
		{
			synchronized( a_listRelComState )
			{
				for(Object object : a_listRelComState)
				{
					LocalRelComplete tmpRelCompleate = (LocalRelComplete)object;
					if( tmpRelCompleate == null )
					{
						continue;
					}
					if( tmpRelCompleate.equals(a_RelCompleate) )
					{
						relCom =  tmpRelCompleate;
					}
				}
			}

		}

		return relCom;
	}
	
	/**
	 * getCurRelState calls this with a probe that holds only the current obj id and sign, so what
	 * matches depends on the fields LocalRelState.equals compares.
	 */
	private LocalRelState findRelState(LocalRelState a_relState,  List a_list )
	{
		LocalRelState rel = null;
		if( a_list != null )
		{
			synchronized( a_list )
			{
				for(Object object : a_list)
				{
					LocalRelState tmpRel = (LocalRelState)object;
					if( tmpRel == null )
					{
						continue;
					}
					if( tmpRel.equals(a_relState) )
					{
						rel = tmpRel;
					}
				}
			}

		}
		return rel;
	}
	
	/**
	 * Unlike the other finders, this returns the first entry whose relation id equals a_relId, and
	 * it does not use equals.
	 */
	private LocalRelState findRelStateIdx(int a_relId,  List a_list )
	{
		if( a_list != null )
		{
			synchronized( a_list )
			{
				for(Object object : a_list)
				{
					LocalRelState tmpRel = (LocalRelState) object;
					if( tmpRel == null )
					{
						continue;
					}
					if( tmpRel.getRelId() == a_relId )
					{
						return tmpRel;
					}
				}
			}
		}
		return null;
	}

	
	/**
	 * Subtracts 28800 from a server time and clamps the result at 0. For example, 30000 gives
	 * 1200, and 10000 gives -18800, which is clamped to 0. Every time from the server or from XML
	 * passes through here before it is stored. onFSMTimeSign applies it to the server sign time
	 * before comparing, so both sides compare in the same form.
	 */
	private int getTGPTime(int a_nOriginTime  )
	{
		a_nOriginTime = a_nOriginTime - 28800;
		if( a_nOriginTime < 0 )
		{
			a_nOriginTime = 0;
		}
		return a_nOriginTime;
	}

	/**
	 * Compares FSM ids only, and both arguments must be non-null.
	 */
	private boolean isFSMSignEquals(LocalFSMTimeStamp a , LocalFSMTimeStamp b)
	{
		return a.getFSMId() == b.getFSMId();
	}
	
	/**
	 * A null on either side counts as not equal, so null list elements never match.
	 */
	private boolean isRelIDEquals(LocalRelState a , LocalRelState b)
	{
		if( a == null || b == null )
		{
			return false;
		}
		return a.getRelId() == b.getRelId();
	}
	
	/**
	 * If no equal state is cached, the new state is cached and written to storage as a new record;
	 * otherwise it replaces the cached entry and the stored record is updated. Either way the
	 * passed-in object is returned, so callers collect the new state and not the one that was
	 * cached before.
	 */
	private LocalFSMState onSetFSMState(LocalFSMState a_FSMState ){
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onSetFSMState,pFSMState=" + a_FSMState );
		}
		LocalFSMState state = findFSMState(a_FSMState, m_listFSMState );
		if( state == null )
		{
			addFSMState( a_FSMState, m_listFSMState );
			// updateLatestFSM then finds the object just added, takes it out and appends it again,
			// so the cache still ends with this one entry.
			updateLatestFSM(a_FSMState);
			List fsmList = new ArrayList();
			fsmList.add(a_FSMState);
			TGPFileUtil.getInstance().addFSMStateList(fsmList);
		}
		else
		{
			updateLatestFSM(a_FSMState);
			TGPFileUtil.getInstance().updateFSM(a_FSMState);
		}
		state = a_FSMState;
		return state;
	}
	
	/**
	 * Unlike the FSM path, updateLatestObj may keep the old cached entry when the new BTime is
	 * earlier. Even then, the stored record is updated with a_ObjState and the new object is
	 * returned.
	 */
	private LocalOBJState onSetObjState(LocalOBJState a_ObjState )
	{
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onSetObjState,pObjState=" + a_ObjState );
		}
		LocalOBJState objState = findObjState(a_ObjState, m_listObjState );
		if( objState == null )
		{
			addObjState( a_ObjState, m_listObjState );
			updateLatestObj(a_ObjState);
			List objList = new ArrayList();
			objList.add(a_ObjState);
			TGPFileUtil.getInstance().addOBJStateList(objList);
		}
		else
		{
			updateLatestObj(a_ObjState);
			TGPFileUtil.getInstance().updateObj(a_ObjState);
		}
		objState = a_ObjState;
		return objState;
	}
	
	/**
	 * Completed relations are only added. If an equal entry is already cached, nothing is cached
	 * or stored, so a repeated push of the same completion has no effect.
	 */
	private void onSetRelCom(LocalRelComplete a_relState )
	{
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onSetRelCom IN,pRelState = " + a_relState );
		}
		LocalRelComplete relCompleate = null;
		relCompleate = findRelComplete( a_relState, m_listRelComState );
		if( relCompleate == null )
		{
			addRelComplete(a_relState, m_listRelComState);
			List relComList = new ArrayList();
			relComList.add(a_relState);
			TGPFileUtil.getInstance().addRelCompList(relComList);
		}
	}
	
	/**
	 * Looks up the previous state by relation id. A current obj id of -1 drops the relation: the
	 * old state, if any, is removed from storage and from both caches, and nothing new is added.
	 * Any other value stores the new state in both caches and in storage, replacing the old one.
	 * For example, relation 7 cached at obj 3 and pushed at obj 5 swaps the obj-3 record for the
	 * obj-5 one; pushed at -1, relation 7 disappears.
	 */
	private void onSetRelState(LocalRelState a_relState )
	{
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onSetRelState IN,pRelState = " + a_relState );
		}
		
		LocalRelState oldState = findRelStateIdx(a_relState.getRelId(), m_listRelStateIdx);
		if( oldState == null )
		{
			if( a_relState.getCurOBJId() != -1 )
			{
				addRelStateIdx(a_relState, m_listRelStateIdx);
				addRelState(a_relState, m_listRelationState);
				List tmpList = new ArrayList();
				tmpList.add(a_relState);
				TGPFileUtil.getInstance().addRelStateList(tmpList);
			}
		}
		else
		{
			// The stored record and the relation-cache entry are removed before the new obj id is
			// checked, so both branches below start from a relation that is no longer present in
			// those places.
			TGPFileUtil.getInstance().removeSingleRelPro(oldState.getRelId());
			m_listRelationState.remove(oldState);
			if( a_relState.getCurOBJId() != -1 )
			{
				m_listRelStateIdx.remove(oldState);
				addRelStateIdx(a_relState, m_listRelStateIdx);
				addRelState(a_relState, m_listRelationState);
				List tmpList = new ArrayList();
				tmpList.add(a_relState);
				TGPFileUtil.getInstance().addRelStateList(tmpList);
			}
			else
			{
				m_listRelStateIdx.remove(oldState);
			}
		}

	}
	
	/**
	 * Each element child of the root is one obj record. Its numeric fields are parsed with
	 * Integer.valueOf, and its four times pass through getTGPTime. onSetObjState caches and stores
	 * the record, and the object it returns is appended to a_listObjState so the caller can report
	 * it as changed.
	 */
	private void parseObjProgress(String pXMLStr, int a_nFSMID, List  a_listObjState)
	{
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "parseObjProgress IN" );
		}
		// Any exception ends parsing and is logged, including a NumberFormatException from
		// Integer.valueOf on a missing or non-numeric field. Records handled before the failure
		// stay cached and stored.
		try {
			InputSource is = new InputSource(new StringReader(pXMLStr));
            Document doc = newDocumentBuilderFactory().newDocumentBuilder().parse(is);
            if( doc == null )
            {
                return ;
            }
            Element rootElt = doc.getDocumentElement();
            if( rootElt == null )
            {
                return ;
            }
            // getChildNodes returns every child, text nodes included; only element nodes are read
            // as records.
            NodeList ndlist = rootElt.getChildNodes();
            if( ndlist == null )
            {
                return ;
            }
            
            LocalOBJState objState;
            for(int a=0;a < ndlist.getLength();a++)
            {
            	Node nd = ndlist.item(a);
            	if( nd.getNodeType() != Node.ELEMENT_NODE )
            	{
            		continue;
            	}
            	objState = new LocalOBJState();
            	// FSMID from the record, not the a_nFSMID argument, decides which FSM this obj
            	// state belongs to.
            	objState.setFSMId(Integer.valueOf(XmlNodeReader.getValue( nd, "FSMID")));
            	objState.setFSMOnlySign(XmlNodeReader.getValue( nd, "FSMOnlySign"));
            	objState.setPOBJId(Integer.valueOf(XmlNodeReader.getValue( nd, "POBJID")));
            	objState.setPOBJOnlySign(XmlNodeReader.getValue( nd, "POBJOnlySign"));
            	objState.setOBJId(Integer.valueOf(XmlNodeReader.getValue(nd, "OBJID")));
            	objState.setOBJOnlySign(XmlNodeReader.getValue( nd, "OBJOnlySign"));
            	objState.setOBJCurStateId(Integer.valueOf(XmlNodeReader.getValue(nd, "OBJCurStateID")));
            	objState.setExeTimes(Integer.valueOf(XmlNodeReader.getValue( nd, "OBJExeTimes")));
            	objState.setTotalExeTimes(Integer.valueOf(XmlNodeReader.getValue( nd, "OBJTotalExeTimes")));
            	objState.setNextLevelFinishCount(Integer.valueOf(XmlNodeReader.getValue(nd, "OBJLowLevelFinishCount")));
            	objState.setBTime( getTGPTime( Integer.valueOf(XmlNodeReader.getValue(nd, "BTime"))));
            	objState.setETime( getTGPTime( Integer.valueOf(XmlNodeReader.getValue(nd, "ETime"))));
            	objState.setMTime( getTGPTime( Integer.valueOf(XmlNodeReader.getValue( nd, "MDate"))));
            	objState.setCTime( getTGPTime( Integer.valueOf(XmlNodeReader.getValue( nd, "CDate"))));
            	
            	a_listObjState.add(onSetObjState(objState));

            }

		} catch (Exception e) {
			Logger.debug( TAG , "parseObjProgress failed: " + e );

		}
		
	}

	/**
	 * 轮询查询当前FSM的状态id,如果没有，则加入成功
	 * @param a_localFSMState
	 */
	private void updateLatestFSM(LocalFSMState a_localFSMState) {
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "updateLatestFSM IN, a_localFSMState = " + a_localFSMState );
		}
		if (a_localFSMState == null) {
			return;
		}

		// An equal cached state is always replaced, with no time comparison. remove takes the old
		// entry out first and addFSMState then appends, so the new object ends up at the end of
		// the list.
		LocalFSMState oldState = findFSMState(a_localFSMState, m_listFSMState);
		if (oldState == null) {
			addFSMState(a_localFSMState, m_listFSMState);
		} else {
			m_listFSMState.remove(oldState);
			addFSMState(a_localFSMState, m_listFSMState);
		}
	}

	/**
	 * Replaces an equal cached obj state unless the new one began earlier. For example, with a
	 * cached BTime of 200, a new BTime of 100 keeps the cached entry, while 200 or 300 replaces
	 * it.
	 */
	private void updateLatestObj(LocalOBJState a_localObjState) {
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "updateLatestObj IN, a_localObjState = " + a_localObjState );
		}
		if (a_localObjState == null) {
			return;
		}

		LocalOBJState oldState = findObjState(a_localObjState, m_listObjState);
		if (oldState == null) {
			addObjState(a_localObjState, m_listObjState);
		} else {
			boolean bUpdate = true;
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "updateLatestObj,lastState BTime = " + a_localObjState.getBTime() + ",oldState BTime = " + oldState.getBTime() );
				Logger.debug( TAG , "updateLatestObj,lastState ETime = " + a_localObjState.getETime() + ",oldState ETime = " + oldState.getETime() );
			}
			// A smaller BTime is never equal to the old one, so when the first clause holds the
			// second does too. The old entry is kept only for a strictly earlier BTime, and equal
			// BTimes always update.
			if( a_localObjState.getBTime() < oldState.getBTime()
					&& ( a_localObjState.getBTime() != oldState.getBTime() || a_localObjState.getETime() < oldState.getETime() ) )
			{
				bUpdate = false;
			}
			
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "updateLatestObj,bUpdate = " + bUpdate );
			}
			if( bUpdate )
			{
				// The remove and the re-add happen under one lock, so no other locked scan sees
				// the list while neither entry is in it.
				synchronized( m_listObjState )
				{
					m_listObjState.remove(oldState);
					addObjState(a_localObjState, m_listObjState);
				}
			}

		}
	}
	
	/**
	 * Empties every cache, including the area and ready lists, so a later initFSM for an area seen
	 * before runs again. Nothing is deleted from TGPFileUtil storage here.
	 */
	public void clearUserInfo() {
		m_listLocalFSMTimeStamp.clear();    
		m_listFSMState.clear();               
		m_listObjState.clear();            
		m_listRelationState.clear();	   
		m_listRelStateIdx.clear();
		m_listRelComState.clear();    
		m_listTaskNeedFSMFresh.clear();	
		m_listFSMAreaState.clear();    
		m_listFSMReady.clear();
	}
	
	
	/**
	 * Builds a probe from the before-jump ids and signs plus the after-jump obj id. No complete or
	 * delete time is set, so whether a cached entry matches depends on the fields
	 * LocalRelComplete.equals compares.
	 */
	public LocalRelComplete findCompleteRel(int a_nBefJumpFSMID,String a_strBefJumpFSMOnlySign ,
											int a_nBefJumpPOBJID , String a_strBefJumpPOBJOnlySign ,
											int a_nBefJumpOBJID , String a_strBefJumpOBJOnlySign , int a_nAftJumpOBJID  )
	{
		LocalRelComplete target = new LocalRelComplete();
		target.setBefFSMId(a_nBefJumpFSMID);
		target.setBefFSMOnlySign(a_strBefJumpFSMOnlySign);
		target.setBefPOBJId(a_nBefJumpPOBJID);
		target.setBefPOBJOnlySign(a_strBefJumpPOBJOnlySign);
		target.setBefOBJId(a_nBefJumpOBJID);
		target.setBefOBJOnlySign(a_strBefJumpOBJOnlySign);
		target.setAftOBJId(a_nAftJumpOBJID);
		
		return findRelComplete(target, m_listRelComState);
	}
	
	/**
	 * Scans the server's FsmSignInfo records and returns the first one with the given FSM id, or
	 * null. The list is also the lock, so a null list throws NullPointerException.
	 */
	public FsmSignInfo findFSMTimeStamp(int a_nFSMId ,  List a_list)
	{
		synchronized(a_list)
		{
			for(Object object : a_list )
			{
				FsmSignInfo sign = (FsmSignInfo) object;
				if( a_nFSMId == sign.getFSMId() )
				{
					return sign;
				}
				
			}
		}

		return null;
	}
	
	/**
	 * 
	 * @param a_nFSMId       流程模板ID
	 * @return LocalFSMTimeStamp  对应ID的本地F状态
	 */
	public LocalFSMTimeStamp findLocalFSMTimeStamp(int a_nFSMId )
	{
		// Returns the cached stamp object itself, so callers such as onFSMTimeSign and
		// onPushProgress change the cache by setting fields on it. Because there is at most one
		// stamp per id, the scan finds at most one match.
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "findLocalFSMTimeStamp IN, a_nFSMId = " + a_nFSMId );
		}
		LocalFSMTimeStamp localSignFound = null;
		synchronized( m_listLocalFSMTimeStamp )
		{ 
			for(Object object : m_listLocalFSMTimeStamp)
			{
				LocalFSMTimeStamp localsign = (LocalFSMTimeStamp) object;
				if( localsign == null )
				{
					continue;
				}
				if( localsign.getFSMId() == a_nFSMId )
				{
					localSignFound = localsign;
				}
			}
		}
		
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "findLocalFSMTimeStamp OUT,localSignFound = " + localSignFound );
		}
		return localSignFound;
	}
	
	/**
	 * 
	 * @param       a_nFSMID
	 * @param       a_strFSMOnlySign
	 * @return      LocalFSMState 流程当前状态
	 */
	public LocalFSMState getCurFSMState(int a_nFSMID , String a_strFSMOnlySign )
	{
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "getCurFSMState IN,a_nFSMID = " + a_nFSMID + ",a_strFSMOnlySign=" + a_strFSMOnlySign );
		}
		// The probe carries only the id and the sign; the first cached state equal to it is
		// returned, or null.
		LocalFSMState localState = new LocalFSMState();
		localState.setFSMId(a_nFSMID);
		localState.setFSMOnlySign(a_strFSMOnlySign);
		
		for(Object object : m_listFSMState)
		{
			LocalFSMState tmpState = (LocalFSMState) object;
			if( tmpState == null )
			{
				continue;
			}
			if( tmpState.equals(localState) )
			{
				return tmpState;
			}
		}

		return null;
	}
	
	/**
	 *
	 * @param      a_nFSMId       完整流程ID
	 * @param      a_nPOBJId      父Obj模板ID
	 * @param      a_nOBJId       Obj模板ID
	 * @return     LocalOBJState Obj的进度信息
	 */
	public LocalOBJState  getCurObjState(int a_nFSMId, String a_strFSMOnlySign,
										 int a_nPOBJId, String a_strPOBJOnlySign,
										 int a_nOBJId, String a_strOBJOnlySign)
	{
		// Only the three id/sign pairs are set on the probe, and its times and counters stay at
		// their defaults.
		LocalOBJState localState = new LocalOBJState();
		localState.setFSMId(a_nFSMId);
		localState.setFSMOnlySign(a_strFSMOnlySign);
		localState.setPOBJId(a_nPOBJId);
		localState.setPOBJOnlySign(a_strPOBJOnlySign);
		localState.setOBJId(a_nOBJId);
		localState.setOBJOnlySign(a_strOBJOnlySign);
		
		LocalOBJState state = findObjState(localState, m_listObjState);
		
		return state;
	}
	
	/**
	 * 
	 * @param      a_nCurOBJId    当前OBJ模板ID
	 * @param      a_strCurOBJOnlySign 当前的OBJ唯一ID
	 * @return     LocalRelState   当前OBJ对应的状态
	 */
	public LocalRelState getCurRelState(int a_nCurOBJId, String a_strCurOBJOnlySign)
	{
		// Only the current obj id and sign are set; the relation id and FSM fields of the probe
		// stay at their defaults.
		LocalRelState localState = new LocalRelState();
		localState.setCurOBJId(a_nCurOBJId);
		localState.setCurOBJOnlySign(a_strCurOBJOnlySign);
		
		LocalRelState relState = findRelState(localState, m_listRelationState);
		
		return relState;
	}

	public boolean getFSMObjProgress(int a_nFSMID ,List  a_listFSMState,  List a_listObjProgressState)
	{
		// Nothing is filled until the FSM id is in m_listFSMReady; contains compares it as a boxed
		// Integer. After that check, each non-null list has the matching cached FSM states or obj
		// states appended to it, without being cleared first, and true is returned.
		if( !m_listFSMReady.contains(a_nFSMID) )
		{
			return false;
		}
		if( a_listFSMState != null )
		{
			synchronized( m_listFSMState )
			{
				for(Object object : m_listFSMState )
				{
					LocalFSMState state = (LocalFSMState) object;
					if( state.getFSMId() == a_nFSMID )
					{
						a_listFSMState.add(state);
					}
				}
			}

		}
		
		if( a_listObjProgressState != null )
		{
			synchronized( m_listObjState )
			{
				for(Object object : m_listObjState )
				{
					LocalOBJState objState = (LocalOBJState) object;
					if( objState.getFSMId() == a_nFSMID )
					{
						a_listObjProgressState.add(objState);
					}
				}
			}

		}		
		
		return true;
	}	
	
	// 在此是否需要做需要更新的动作
	public void init() {

	}
	
	/**
	 * 
	 * @param a_nFSMClass  当前是哪个服务器
	 * @param a_nFSMArea   当前是什么区
	 */
	public void initFSM(int a_nFSMClass, int a_nFSMArea ) {
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "initFSM IN,a_nFSMClass = " + a_nFSMClass + ",a_nFSMArea = " + a_nFSMArea );
		}
		// Each area is set up once until clearUserInfo runs; the id is boxed, so contains and add
		// compare Integer values.
		if( !m_listFSMAreaState.contains( a_nFSMArea ) )
		{
			m_listFSMAreaState.add(a_nFSMArea);
		}
		else
		{
			return ;
		}
		
		// 获取对应区的字典表，对比本地缓存是否存在
		List areaTable = TGPDataManager.getInstance().findFSMArea( a_nFSMArea );
		if( areaTable != null )
		{
			for(Object object : areaTable)
			{
				DicFSMInfo dicFSM = (DicFSMInfo) object;
				int nFSMId = dicFSM.getFSMId();
				if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
					Logger.debug( TAG , "initFSM,nFSMId = " + nFSMId);
				}
				
				// For each FSM of the area, the stamp stored in TGPFileUtil replaces the cached
				// one. When none is cached, a stored stamp is added only if its FSM id is
				// positive, but it replaces a cached stamp whatever its id.
				LocalFSMTimeStamp localSign = findLocalFSMTimeStamp(nFSMId);

				LocalFSMTimeStamp tmpSign = TGPFileUtil.getInstance().getFSMTimeStamp(nFSMId);
				if( tmpSign != null )
				{
					if( localSign == null )
					{
						if( tmpSign.getFSMId() > 0 )
						{
							addLocalFSMTimeStamp(tmpSign, m_listLocalFSMTimeStamp);
						}
					}
					else
					{
						// The old stamp must be removed first, because addLocalFSMTimeStamp
						// ignores any stamp whose FSM id is already present.
						m_listLocalFSMTimeStamp.remove(localSign);
						addLocalFSMTimeStamp(tmpSign, m_listLocalFSMTimeStamp);
					}
				}
			}
		}
		
		// 加载服务器全部流程F,对比缓存的本地F数据
		TGPNetManager.getInstance().getFSMSignFromSvr(a_nFSMClass, a_nFSMArea  );
	}
	
	/**
	 * 获取当前区域的服务器数据校验信息
	 * @param a_nAreaId 区域信息
	 * @param a_listFSMTimeSign  服务器流程Sign-Time信息
	 */
	public void onFSMTimeSign(int a_nAreaId, List a_listFSMTimeSign) {
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onFSMTimeSign IN ,a_nAreaId = " + a_nAreaId );
		}
		// An area with no dictionary table is ignored and no server request is made.
		List AreaTable = TGPDataManager.getInstance().findFSMArea(a_nAreaId);

		if (AreaTable == null) {
			return ;
		}
		
		boolean bNeedGetFSMData = true; // 检查一下流程的F-time是否有效，如果全部有效，则不需要重新读取流程数据；如果有一项无效，则重新读取

		//对比流程的Time是否无效，然后重新获取流程F
		for(Object object : AreaTable)
		{
			// Each FSM of the area falls into one of four cases: the server has no sign; the
			// server has a sign but there is no local stamp; the stamps differ; the stamps match.
			// Only the two middle cases mark the FSM for refresh and set bNeedGetFSMData to false.
			DicFSMInfo dicFSMInfo = (DicFSMInfo) object;
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onFSMTimeSign,dicFSMInfo = " + dicFSMInfo );
			}
			int nFSMId =  dicFSMInfo.getFSMId();
			
			// Collects the relation states loaded from storage for this FSM. It stays empty in
			// every case except matching stamps, and it is pushed to TGPLogicManager in each case.
			List listLocalFSMState = new ArrayList();
			
			LocalFSMTimeStamp localSign = findLocalFSMTimeStamp(nFSMId);
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onFSMTimeSign,localSign = " + localSign );
			}
			
			FsmSignInfo netSign = findFSMTimeStamp(nFSMId, a_listFSMTimeSign);
			
			if(Logger.debugEnabled) Logger.debug(TAG, "onFSMTimeSign,netSign = " + netSign);
			
			// With no server sign, the FSM is ready at once. Any stored data and stamp for it are
			// deleted from storage, and an empty relation list is pushed. The cached stamp itself
			// stays in m_listLocalFSMTimeStamp.
			if( netSign == null )
			{
				if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
					Logger.debug( TAG , "onFSMTimeSign,netSign == null" );
				}
				m_listFSMReady.add(nFSMId);
				
				if( localSign == null )
				{
					TGPLogicManager.getInstance().onPushProgress(nFSMId, listLocalFSMState);
				}
				else
				{
					TGPFileUtil.getInstance().deleteFSM( localSign.getFSMId() );
					
					TGPFileUtil.getInstance().deleteObj( localSign.getFSMId() );
					
					TGPFileUtil.getInstance().deleteRelPro( localSign.getFSMId() );
					
					TGPFileUtil.getInstance().deleteRelComp( localSign.getFSMId() );
					
					TGPFileUtil.getInstance().deleteFSMTimeStamp( localSign.getFSMId() );
					
					TGPLogicManager.getInstance().onPushProgress(nFSMId, listLocalFSMState);
				}
				continue;
				
			}
			else
			{
				if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
					Logger.debug( TAG , "onFSMTimeSign,netSign != null, signTime = " + netSign.getSignTime() );
				}
				if( localSign == null )
				{
					// The new stamp stores the adjusted server time, so a server time of 30000 is
					// kept as 1200, and a later comparison against the same server time finds them
					// equal.
					LocalFSMTimeStamp localTimeStamp = new LocalFSMTimeStamp();
					localTimeStamp.setFSMId(netSign.getFSMId());
					localTimeStamp.setSignTime( getTGPTime(netSign.getSignTime()) );
					addLocalFSMTimeStamp(localTimeStamp, m_listLocalFSMTimeStamp);
					// 表示本地没有数据，则需要重新获取服务器数据
					m_listTaskNeedFSMFresh.add(nFSMId);
					bNeedGetFSMData = false;
				}
				else
				{
					if(Logger.debugEnabled) Logger.debug(TAG, "onFSMTimeSign,localSign Time = " + localSign.getSignTime() + ",netSign Time = " + netSign.getSignTime());
					// Compares the cached time with the adjusted server time. A mismatch deletes
					// all stored data for the FSM and updates the cached stamp in place.
					if( localSign.getSignTime() != getTGPTime(netSign.getSignTime()) )
					{
						// 之前的时间戳和从服务器取回来的时间戳不相同，需要从缓存中删除数据，然后重新获取数据

						
						if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
							Logger.debug( TAG , "localSign.getSignTime() != netSign.getSigntime()" );
						}
						
						TGPFileUtil.getInstance().deleteFSM( localSign.getFSMId() );
						
						TGPFileUtil.getInstance().deleteObj( localSign.getFSMId() );
						
						TGPFileUtil.getInstance().deleteRelPro( localSign.getFSMId() );
						
						TGPFileUtil.getInstance().deleteRelComp( localSign.getFSMId() );
						
						TGPFileUtil.getInstance().deleteFSMTimeStamp( localSign.getFSMId() );
						
						// The cached stamp object is updated rather than replaced, so
						// findLocalFSMTimeStamp still finds it without the list being changed.
						localSign.setFSMId(netSign.getFSMId());
						localSign.setSignTime( getTGPTime(netSign.getSignTime()) );
						
						m_listTaskNeedFSMFresh.add(nFSMId);
						bNeedGetFSMData = false;
					}
					else
					{
						if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
							Logger.debug( TAG , "localSign.getSignTime() == netSign.getSigntime()" );
						}
						
						// Matching stamps: the FSM is ready, and its stored states are loaded into
						// the caches. For obj states, updateLatestObj keeps a cached entry that
						// began later than the stored one.
						m_listFSMReady.add(nFSMId);
						List listFSMState = TGPFileUtil.getInstance().getFSMStateList(nFSMId);
						for(Object object1 : listFSMState)
						{
							LocalFSMState localFSMState = (LocalFSMState)object1;
							// The add is followed by updateLatestFSM, so a stored state equal to a
							// cached one replaces the cached object.
							addFSMState(localFSMState, m_listFSMState);
							updateLatestFSM( localFSMState );
						}
						
						List listObjState = TGPFileUtil.getInstance().getObjStateList(nFSMId);
						for(Object object1 : listObjState )
						{
							LocalOBJState localObjState = (LocalOBJState)object1;
							addObjState(localObjState, m_listObjState);
							updateLatestObj(localObjState);
						}
						
						List listRel = TGPFileUtil.getInstance().getRelProList(nFSMId);
						for(Object object1 : listRel )
						{
							LocalRelState localRelState = (LocalRelState)object1;
							addRelState(localRelState, m_listRelationState);
							addRelStateIdx(localRelState, m_listRelStateIdx);
							// Each stored relation goes into both relation caches and into
							// listLocalFSMState for the push to TGPLogicManager below.
							addRelState(localRelState, listLocalFSMState );
						}
						
						List listRelCom = TGPFileUtil.getInstance().getRelCompList(nFSMId);
						for(Object object1 : listRelCom)
						{
							LocalRelComplete localRelCom = (LocalRelComplete)object1;
							addRelComplete(localRelCom, m_listRelComState);
						}

						TGPLogicManager.getInstance().onPushProgress(nFSMId, listLocalFSMState);
						// TGPEntrance receives the lists read from storage, not the cache entries
						// that may have been kept in their place.
						TGPEntrance.getInstance().onPushDataChange(nFSMId, listFSMState, listObjState);
						
					}
				}
				
			}

		}

		
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onFSMTimeSign, bNeedGetFSMData = " + bNeedGetFSMData );
		}
		// A single FSM needing refresh triggers one server request for the whole area, with 0 as
		// the first argument.
		if( !bNeedGetFSMData )
		{
			// 重新获取全部
			TGPNetManager.getInstance().getFSMStateFromSvr( 0, a_nAreaId   );
		}

	}
	
	/**
	 * 根据获取到的服务器流程状态，获取所有关系信息
	 * @param a_nAreaId    当前的区域信息
	 * @param a_listFSMState   流程状态
	 * @param a_listFSMProgressComplete 流程状态
	 */
	public void onGetFSMState(int a_nAreaId, List a_listFSMState, List a_listFSMProgressComplete) {

		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onGetFSMState IN" );
		}
		
		// Both server lists are iterated directly, so neither may be null. Each progress record is
		// converted with adjusted times and cached, replacing an equal cached state.
		for(Object object : a_listFSMState )
		{
			FsmProgressState fsmProState = (FsmProgressState) object;
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onGetFSMState,FSMProgressState+");
			}
			LocalFSMState localState = new LocalFSMState();
			// A null record still produces a LocalFSMState with default fields, and that state is
			// cached.
			if( fsmProState != null )
			{
				localState.setFSMId(fsmProState.getFSMId() );
				localState.setFSMCurStateId(fsmProState.getFSMCurStateId() );
				localState.setFSMExeTimes(fsmProState.getFSMExeTimes() );
				localState.setFSMTotalExeTimes(fsmProState.getFSMTotalExeTimes() );
				localState.setFSMNextLevelFinishCount(fsmProState.getFSMNextLevelFinishCount() );					
				localState.setCTime( getTGPTime(fsmProState.getCTime()) );
				localState.setMTime( getTGPTime(fsmProState.getMTime()) );
				localState.setETime( getTGPTime(fsmProState.getETime()) );
				localState.setBTime( getTGPTime(fsmProState.getBTime()) );
				localState.setFSMOnlySign(fsmProState.getFSMOnlySign());
			}

			// addFSMState followed by updateLatestFSM means the server record always wins over an
			// equal cached state.
			addFSMState(localState, m_listFSMState);
			updateLatestFSM(localState);
		}
		

				
		// Completed FSM records carry MTime and DeleteTime but no begin, end or create time.
		for(Object object : a_listFSMProgressComplete )
		{
			FsmCompleteState fsmComState = (FsmCompleteState) object;
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onGetFSMState,FSMProgressComplete+");
			}
			LocalFSMState localState = new LocalFSMState();
			localState.setFSMId(fsmComState.getFSMId() );
			localState.setFSMCurStateId(fsmComState.getFSMCurStateId() );
			localState.setFSMExeTimes(fsmComState.getFSMExeTimes() );
			localState.setFSMTotalExeTimes(fsmComState.getFSMTotalExeTimes() );
			localState.setFSMNextLevelFinishCount(fsmComState.getFSMNextLevelFinishCount() );
			localState.setMTime( getTGPTime(fsmComState.getMTime()) );
			localState.setDeleteTime( getTGPTime(fsmComState.getDeleteTime()) );
			localState.setFSMOnlySign(fsmComState.getFSMOnlySign());
			
			addFSMState(localState, m_listFSMState);
			updateLatestFSM(localState);

		}	
		
		
		
		// 轮询所有的Task，获取对应的F范围信息
		List area = TGPDataManager.getInstance().findFSMArea( a_nAreaId );
		// Only FSMs listed in m_listTaskNeedFSMFresh trigger an obj-state request; findFSMArea
		// must return a list here, since a null area throws NullPointerException in this loop.
		for(Object object : area)
		{
			DicFSMInfo dicFSM = (DicFSMInfo) object;			
			if( m_listTaskNeedFSMFresh.contains( dicFSM.getFSMId() ) )
			{
				TGPNetManager.getInstance().getObjStateFromSvr( dicFSM.getFSMId()  );
			}
		}

	}
	
	/**
	 * 根据不同的F，获取对应的关系数据，包括完整关系、正在推动的关系、obj进度等
	 * @param a_nFSMID       F流程ID
	 * @param a_listRelProgress  正在进行的关系
	 * @param a_listRelComplete  完成的关系
	 * @param a_listObjProgressState  正在操作的obj信息信息
	 */ 
	public void onGetObjState(int a_nFSMID, List a_listRelProgress, List a_listRelComplete, List a_listObjProgressState, List a_listObjEndState) {
	
		
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onGetObjState IN" );
		}
		
		// The FSM is marked ready first, so the getFSMObjProgress call near the end returns data
		// for it.
		m_listFSMReady.add( a_nFSMID );
		
		List listLocalFSMState = new ArrayList();
		synchronized( m_listFSMState )
		{
			for(Object object : m_listFSMState )
			{
				LocalFSMState localState = (LocalFSMState) object;
				if( localState.getFSMId() == a_nFSMID )
				{
					listLocalFSMState.add(localState);
				}
			}
		}
		// Every cached FSM state and timestamp of this FSM is written to storage, not only the
		// ones changed by this call.
		TGPFileUtil.getInstance().addFSMStateList(listLocalFSMState);
		
		List listLocalFSMTimeStamp = new ArrayList();
		synchronized( m_listLocalFSMTimeStamp )
		{
			for(Object object : m_listLocalFSMTimeStamp )
			{
				LocalFSMTimeStamp localFSMTimeStamp = (LocalFSMTimeStamp) object;
				if( localFSMTimeStamp.getFSMId() == a_nFSMID )
				{
					listLocalFSMTimeStamp.add(localFSMTimeStamp);
				}
			}
		}
		TGPFileUtil.getInstance().addFSMTimeStamp(listLocalFSMTimeStamp);
		
		
		
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onGetObjState, a_listRelProgress " + ( a_listRelProgress==null?" = null":"Size = " + a_listRelProgress.size() ) );
		}
		List listRelChange = new ArrayList();
		// a_listRelProgress is iterated directly, so it must not be null, even though the debug
		// line above allows for null.
		for( Object object : a_listRelProgress )
		{
			RelProgressState relProgress = (RelProgressState)object;
			LocalRelState localRelState = new LocalRelState();

			localRelState.setRelId( relProgress.getRelId() );
			localRelState.setFSMId( relProgress.getFSMId() );
			localRelState.setFSMOnlySign(relProgress.getFSMOnlySign());
			localRelState.setPOBJId( relProgress.getPOBJId() );
			localRelState.setPOBJOnlySign(relProgress.getPOBJOnlySign());
			localRelState.setCurOBJId( relProgress.getCurOBJId() );
			localRelState.setCurOBJOnlySign(relProgress.getCurOBJOnlySign());
			
			localRelState.setCanJump( relProgress.getCurOBJJumpXFlag() == 1 );
			localRelState.setCanSubObjJump( relProgress.getCurOBJJumpYFlag() == 1 );
			localRelState.setBTime( getTGPTime(relProgress.getBTime()) );
			localRelState.setETime( getTGPTime(relProgress.getETime()) );
			localRelState.setMTime( getTGPTime(relProgress.getMTime()) );
			localRelState.setCTime( getTGPTime(relProgress.getCTime()) );
			
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onGetObjState, relProgress = " + localRelState );
			}
			
			// Each relation goes into both caches and into listRelChange, which is stored and
			// pushed to TGPLogicManager. Unlike onSetRelState, an existing state with the same
			// relation id is not replaced in the id cache here.
			addRelState(localRelState, m_listRelationState);
			addRelStateIdx(localRelState, m_listRelStateIdx);
			addRelState(localRelState, listRelChange );

		}
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onGetObjState,listRelChange Size = " + listRelChange.size() );

		}

		
		TGPFileUtil.getInstance().addRelStateList(listRelChange);
		
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onGetObjState, a_listRelComplete " + ( a_listRelComplete==null?" = null":"Size = " + a_listRelComplete.size() ) );
		}
		List listRelComChange = new ArrayList();
		for(Object object : a_listRelComplete )
		{
			RelCompleteState relComplete = (RelCompleteState) object;
			LocalRelComplete tmpRelComplete = new LocalRelComplete();
			tmpRelComplete.setBefFSMId( relComplete.getBefFSMId() );
			tmpRelComplete.setBefFSMOnlySign(relComplete.getBefFSMOnlySign());
			tmpRelComplete.setBefPOBJId( relComplete.getBefPOBJId() );
			tmpRelComplete.setBefPOBJOnlySign(relComplete.getBefPOBJOnlySign());
			tmpRelComplete.setBefOBJId( relComplete.getBefOBJId() );
			tmpRelComplete.setBefOBJOnlySign(relComplete.getBefOBJOnlySign());
			tmpRelComplete.setAftOBJId( relComplete.getAftOBJId() );
			tmpRelComplete.setCompleteTime( getTGPTime(relComplete.getCompleteTime()) );
			tmpRelComplete.setDeleteTime( getTGPTime(relComplete.getDeleteTime()) );
			
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onGetObjState,RelComplete = " + tmpRelComplete );
			}
			
			// A completion equal to a cached one is not cached again, but it is still added to
			// listRelComChange and written to storage.
			addRelComplete(tmpRelComplete, m_listRelComState);
			addRelComplete(tmpRelComplete, listRelComChange );
		}		
		
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onGetObjState,listRelComState Size = " + listRelComChange.size() );
		}
		TGPFileUtil.getInstance().addRelCompList(listRelComChange);
		
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onGetObjState, a_listObjProgressState " + ( a_listObjProgressState==null?" = null":"Size = " + a_listObjProgressState.size() ) );
		}
		
		List listObjState = new ArrayList();
		for(Object object : a_listObjProgressState )
		{
			ObjProgressState objProState = (ObjProgressState)object;
			LocalOBJState objState = new LocalOBJState();
			objState.setFSMId(objProState.getFSMId());
			objState.setFSMOnlySign(objProState.getFSMOnlySign());
			objState.setPOBJId( objProState.getPOBJId() );
			objState.setPOBJOnlySign( objProState.getPOBJOnlySign() );
			objState.setOBJId( objProState.getOBJId() );
			objState.setOBJOnlySign( objProState.getOBJOnlySign() );
			objState.setOBJCurStateId( objProState.getOBJCurStateId() );
			objState.setExeTimes( objProState.getExeTimes() );
			objState.setTotalExeTimes( objProState.getTotalExeTimes() );
			objState.setNextLevelFinishCount( objProState.getNextLevelFinishCount() );
			objState.setBTime( getTGPTime(objProState.getBTime()) );
			objState.setETime( getTGPTime(objProState.getETime()) );
			objState.setMTime( getTGPTime(objProState.getMTime()) );
			objState.setCTime( getTGPTime(objProState.getCTime()) );
			
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onGetObjState,ObjProgressState = " + objState );
			}
			
			// addObjState caches the state only when no equal one exists, and updateLatestObj then
			// applies the BTime rule against the cached entry. listObjState collects every
			// converted record for storage and for the push.
			addObjState(objState, m_listObjState);
			updateLatestObj(objState);
			addObjState(objState, listObjState );
		}
				
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onGetObjState,listObjState Size = " + listObjState.size() );
		}
		
		// End states reuse LocalOBJState with DeleteTime and MTime set and no begin, end or create
		// time, and they go into the same change list.
		for(Object object: a_listObjEndState )
		{
			ObjCompleteState objComState = (ObjCompleteState) object;
			LocalOBJState localState = new LocalOBJState();
			localState.setFSMId(objComState.getFSMId());
			localState.setFSMOnlySign(objComState.getFSMOnlySign());
			localState.setPOBJId( objComState.getPOBJId() );
			localState.setPOBJOnlySign( objComState.getPOBJOnlySign() );
			localState.setOBJId( objComState.getOBJId() );
			localState.setOBJOnlySign(objComState.getOBJOnlySign() );
			localState.setOBJCurStateId( objComState.getOBJCurStateId() );
			localState.setExeTimes( objComState.getExeTimes() );
			localState.setTotalExeTimes( objComState.getTotalExeTimes() );
			localState.setNextLevelFinishCount( objComState.getNextLevelFinishCount() );
			localState.setDeleteTime( getTGPTime(objComState.getDeleteTime()) );
			localState.setMTime( getTGPTime(objComState.getMTime()) );
			addObjState(localState, m_listObjState);
			updateLatestObj(localState);
			addObjState(localState, listObjState );

		}		

		TGPFileUtil.getInstance().addOBJStateList(listObjState);
		
		TGPLogicManager.getInstance().onPushProgress(a_nFSMID, listRelChange);
		List listObjStateFromDataManager = new ArrayList();
		// The list is passed as the FSM-state argument and null as the obj argument, so
		// listObjStateFromDataManager receives the cached FSM states of this FSM.
		this.getFSMObjProgress(a_nFSMID, listObjStateFromDataManager, null);
		TGPEntrance.getInstance().onPushDataChange(a_nFSMID, listObjStateFromDataManager, listObjState);
	}
	
	/**
	 * @param a_nFSMID 推送回来的FSMID
	 * @param a_nFSMTimeStamp 流程时间戳
	 * @param a_stFSMProgressState  流程进度信息
	 * @param a_stFSMProgressComplete 流程完成信息
	 */
	public  void onPushProgress(int a_nFSMID, int a_nFSMTimeStamp,
			FsmProgressState a_stFSMProgressState, FsmCompleteState a_stFSMProgressComplete, int a_nRelProgressXML, int a_nRelCompleteXML,
			int a_nObjXMLOffset, int a_nObjEndXMLOffset, String pRelProgress, String pRelComplete, String pObjProgressState, String pObjEndState )
	{
		
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "onPushProgress IN,a_nFSMId = " + a_nFSMID );
		}
		// A cached stamp is updated in place. When none is cached, a new stamp is built and
		// written to storage only; it is not added to m_listLocalFSMTimeStamp.
		LocalFSMTimeStamp localFsmSign = findLocalFSMTimeStamp(  a_nFSMID );
		if( localFsmSign != null )
		{
			localFsmSign.setSignTime( getTGPTime(  a_nFSMTimeStamp ) );
		}
		else
		{
			localFsmSign = new LocalFSMTimeStamp();
			localFsmSign.setFSMId( a_nFSMID );
			localFsmSign.setFSMOnlySign("");
			localFsmSign.setSignTime( getTGPTime(  a_nFSMTimeStamp ) );
		}
		List newFSMTimeStamp = new ArrayList();
		newFSMTimeStamp.add(localFsmSign);
		TGPFileUtil.getInstance().addFSMTimeStamp(newFSMTimeStamp);
		// 更新F状态
		List listFSMProgress = new ArrayList();
		List listObjProChange = new ArrayList();
		// A pushed progress or complete record is applied only when its FSM id and current state
		// id are both non-zero. Each applied record goes through onSetFSMState, and the resulting
		// object is collected for TGPEntrance.
		if( a_stFSMProgressState != null && a_stFSMProgressState.getFSMId() != 0 && a_stFSMProgressState.getFSMCurStateId() != 0 )
		{
			LocalFSMState fsmState = new LocalFSMState();
			fsmState.setFSMId( a_stFSMProgressState.getFSMId() );
			fsmState.setFSMCurStateId( a_stFSMProgressState.getFSMCurStateId() );
			fsmState.setFSMExeTimes( a_stFSMProgressState.getFSMExeTimes() );
			fsmState.setFSMTotalExeTimes( a_stFSMProgressState.getFSMTotalExeTimes() );
			fsmState.setFSMNextLevelFinishCount( a_stFSMProgressState.getFSMNextLevelFinishCount() );
			fsmState.setFSMOnlySign( a_stFSMProgressState.getFSMOnlySign() );
			fsmState.setBTime( getTGPTime(a_stFSMProgressState.getBTime()) );
			fsmState.setETime( getTGPTime(a_stFSMProgressState.getETime()) );
			fsmState.setCTime( getTGPTime(a_stFSMProgressState.getCTime()) );
			fsmState.setMTime( getTGPTime(a_stFSMProgressState.getMTime()) );
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onPushProgress IN, fsmState = " + fsmState );
			}
			listFSMProgress.add( this.onSetFSMState(fsmState) );
		}
		if( a_stFSMProgressComplete != null && a_stFSMProgressComplete.getFSMId() != 0 && a_stFSMProgressComplete.getFSMCurStateId() != 0 )
		{
			LocalFSMState fsmStateComp = new LocalFSMState();
			fsmStateComp.setFSMId( a_stFSMProgressComplete.getFSMId() );
			fsmStateComp.setFSMCurStateId( a_stFSMProgressComplete.getFSMCurStateId() );
			fsmStateComp.setFSMExeTimes( a_stFSMProgressComplete.getFSMExeTimes() );
			fsmStateComp.setFSMTotalExeTimes( a_stFSMProgressComplete.getFSMTotalExeTimes() );
			fsmStateComp.setFSMNextLevelFinishCount( a_stFSMProgressComplete.getFSMNextLevelFinishCount() );
			fsmStateComp.setMTime( getTGPTime(a_stFSMProgressComplete.getMTime()) );
			fsmStateComp.setDeleteTime( getTGPTime(a_stFSMProgressComplete.getDeleteTime()) );
			fsmStateComp.setFSMOnlySign( a_stFSMProgressComplete.getFSMOnlySign() );
			if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
				Logger.debug( TAG , "onPushProgress IN, fsmStateComp = " + fsmStateComp );
			}
			listFSMProgress.add( this.onSetFSMState(fsmStateComp) );
		}


		
		
		// 更新关系状态
		
		this.parseRelProgress(pRelProgress, a_nRelProgressXML);
		// Relations are parsed before obj records. The obj parsers append each applied record to
		// listObjProChange, which is pushed below.
		this.parseRelCom(pRelComplete, a_nRelCompleteXML);
		
		this.parseObjProgress(pObjProgressState, a_nObjXMLOffset, listObjProChange);
		this.parseObjCom(pObjEndState, a_nObjEndXMLOffset, listObjProChange);
		
		// After parsing, every cached relation of this FSM is pushed, not only those named in the
		// payload.
		List listRelChange = new ArrayList();
		// 撤出所有的关系数据，然后分发	
		synchronized( m_listRelationState )
		{
			for(Object object : m_listRelationState)
			{
				LocalRelState relState = (LocalRelState) object;
				if( relState.getFSMId() == a_nFSMID )
				{
					listRelChange.add(relState);
				}
			}
		}
		
		TGPLogicManager.getInstance().onPushProgress(a_nFSMID, listRelChange);
		TGPEntrance.getInstance().onPushDataChange(a_nFSMID, listFSMProgress, listObjProChange);

	}
	
	/**
	 * 解析Obj完成的XML
	 * @param a_strObjEndXML  XML数据
	 * @param a_listObjProChange 当前Obj改变的列表
	 */
	void parseObjCom(String a_strObjEndXML, int a_nObjEndXMLOffset, List a_listObjProChange)
	{
		if( TGPDataManager.DEBUG_ON_FOR_TGP ) {
			Logger.debug( TAG , "parseObjCom IN" );
		}
		try {
			InputSource is = new InputSource(new StringReader(a_strObjEndXML));
            Document doc = newDocumentBuilderFactory().newDocumentBuilder().parse(is);
            if( doc == null )
            {
                return ;
            }
            Element rootElt = doc.getDocumentElement();
            if( rootElt == null )
            {
                return ;
            }
            NodeList ndlist = rootElt.getChildNodes();
            if( ndlist == null )
            {
                return ;
            }
            
            LocalOBJState objState;
            // Every child of the root is read as a record, with no node-type filter. OBJCompState
            // fills the current state id and CompleteTime fills MTime. Any exception ends the loop
            // without a log entry, and records applied before it stay cached and stored.
            for(int a=0;a < ndlist.getLength();a++)
            {
            	Node nd = ndlist.item(a);
            	objState = new LocalOBJState();
            	objState.setFSMId(Integer.valueOf(XmlNodeReader.getValue( nd, "FSMID")));
            	objState.setFSMOnlySign(XmlNodeReader.getValue( nd, "FSMOnlySign"));
            	objState.setPOBJId(Integer.valueOf(XmlNodeReader.getValue( nd, "POBJID")));
            	objState.setPOBJOnlySign(XmlNodeReader.getValue( nd, "POBJOnlySign"));
            	objState.setOBJId(Integer.valueOf(XmlNodeReader.getValue(nd, "OBJID")));
            	objState.setOBJOnlySign(XmlNodeReader.getValue( nd, "OBJOnlySign"));
            	objState.setOBJCurStateId(Integer.valueOf(XmlNodeReader.getValue(nd, "OBJCompState")));
            	objState.setExeTimes(Integer.valueOf(XmlNodeReader.getValue( nd, "OBJExeTimes")));
            	objState.setTotalExeTimes(Integer.valueOf(XmlNodeReader.getValue( nd, "OBJTotalExeTimes")));
            	objState.setNextLevelFinishCount(Integer.valueOf(XmlNodeReader.getValue(nd, "OBJLowLevelFinishCount")));
            	objState.setMTime( getTGPTime( Integer.valueOf(XmlNodeReader.getValue( nd, "CompleteTime" )) ) );
            	objState.setDeleteTime( getTGPTime( Integer.valueOf(XmlNodeReader.getValue( nd, "DeleteTime" )) ) );
            	
            	a_listObjProChange.add(onSetObjState(objState));

            }

		} catch (Exception e) {

		}
	}
	
	/**
	 * Parses completed-relation XML: every child of the root is read as one record and passed to
	 * onSetRelCom, which caches and stores only records that are not already cached. Any exception
	 * ends parsing without a log entry.
	 */
	public void parseRelCom(String a_strRelEndXML, int a_nRelEndXMLOffset )
	{
		Logger.debug( TAG , "parseRelCom IN" );
		try {
			InputSource is = new InputSource(new StringReader(a_strRelEndXML));
            Document doc = newDocumentBuilderFactory().newDocumentBuilder().parse(is);
            if( doc == null )
            {
                return ;
            }
            Element rootElt = doc.getDocumentElement();
            if( rootElt == null )
            {
                return ;
            }
            NodeList ndlist = rootElt.getChildNodes();
            if( ndlist == null )
            {
                return ;
            }
            
            LocalRelComplete relComplete;
            for(int a=0;a < ndlist.getLength();a++)
            {
            	Node nd = ndlist.item(a);
            	relComplete = new LocalRelComplete();
            	relComplete.setBefFSMId( Integer.valueOf(XmlNodeReader.getValue(nd, "BefJumpFSMID")) );
            	relComplete.setBefFSMOnlySign(XmlNodeReader.getValue(nd, "BefJumpFSMOnlySign"));
            	relComplete.setBefPOBJId( Integer.valueOf(XmlNodeReader.getValue(nd, "BefJumpPOBJID")) );
            	relComplete.setBefPOBJOnlySign(XmlNodeReader.getValue(nd, "BefJumpPOBJOnlySign"));
            	relComplete.setBefOBJId( Integer.valueOf(XmlNodeReader.getValue(nd, "BefJumpOBJID")) );
            	relComplete.setBefOBJOnlySign(XmlNodeReader.getValue(nd, "BefJumpOBJOnlySign"));
            	relComplete.setAftOBJId( Integer.valueOf(XmlNodeReader.getValue(nd, "AftJumpOBJID")) );
            	relComplete.setCompleteTime( this.getTGPTime( Integer.valueOf(XmlNodeReader.getValue(nd, "CompleteTime" )) ) );
            	relComplete.setDeleteTime( this.getTGPTime( Integer.valueOf(XmlNodeReader.getValue(nd, "DeleteTime" )) ) );

            	this.onSetRelCom(relComplete);

            }

		} catch (Exception e) {

		}

	}
	
	/**
	 * Each element child of the root becomes a LocalRelState handed to onSetRelState. FSMCurOBJID
	 * gives the current obj id, so a record with -1 there removes the relation with that ID.
	 */
	public void parseRelProgress(String a_strRelXML, int a_nRelXMLOffset) {
		Logger.debug( TAG , "parseRelProgress" );
		// Failures end parsing and are logged; relations applied before the failure stay in effect.
		try {
			InputSource is = new InputSource(new StringReader(a_strRelXML));
            Document doc = newDocumentBuilderFactory().newDocumentBuilder().parse(is);
            if( doc == null )
            {
                return ;
            }
            Element rootElt = doc.getDocumentElement();
            if( rootElt == null )
            {
                return ;
            }
            NodeList ndlist = rootElt.getChildNodes();
            if( ndlist == null )
            {
                return ;
            }
            
            LocalRelState relState;
            for(int a=0;a < ndlist.getLength();a++)
            {
            	Node nd = ndlist.item(a);
            	if( nd.getNodeType() != Node.ELEMENT_NODE )
            	{
            		continue;
            	}
            	relState = new LocalRelState();
            	relState.setFSMId( Integer.valueOf(XmlNodeReader.getValue(nd, "FSMID")));
            	relState.setFSMOnlySign(XmlNodeReader.getValue(nd, "FSMOnlySign"));
            	relState.setPOBJId( Integer.valueOf(XmlNodeReader.getValue(nd, "POBJID")));
            	relState.setPOBJOnlySign(XmlNodeReader.getValue(nd, "POBJOnlySign"));
            	relState.setCurOBJId( Integer.valueOf(XmlNodeReader.getValue(nd, "FSMCurOBJID")));
            	relState.setCurOBJOnlySign(XmlNodeReader.getValue(nd, "OBJOnlySign"));
            	relState.setRelId( Integer.valueOf(XmlNodeReader.getValue(nd, "ID" )) );
            	// Each jump flag is true only for the value 1; for example, 0 or 2 gives false.
            	relState.setCanJump( Integer.valueOf(XmlNodeReader.getValue(nd, "CurOBJJumpXFG")).intValue() == 1 );
            	relState.setCanSubObjJump( Integer.valueOf(XmlNodeReader.getValue(nd, "CurOBJJumpYFG")).intValue() == 1 );
            	relState.setBTime( this.getTGPTime( Integer.valueOf(XmlNodeReader.getValue(nd, "BTime")) ) );
            	relState.setETime( this.getTGPTime( Integer.valueOf(XmlNodeReader.getValue(nd, "ETime")) ) );
            	relState.setMTime( this.getTGPTime( Integer.valueOf(XmlNodeReader.getValue(nd, "MDate")) ) );
            	relState.setCTime( this.getTGPTime( Integer.valueOf(XmlNodeReader.getValue(nd, "CDate")) ) );

            	this.onSetRelState(relState);

            }

		} catch (Exception e) {
			Logger.debug( TAG , "parseRelProgress failed: " + e );

		}
	}
	
}
