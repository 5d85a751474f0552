/*
 * Turns chat message text into styled Android text in which tokens such as "[e100]" become inline
 * images. A static table of 72 smiley entries, with ids 100 through 171, defines which ids are
 * valid. The base converter first turns full-width characters into half-width ones and escapes
 * angle brackets. It then rewrites each recognized token into an img tag whose src is the numeric
 * id. Three public wrappers run that converter and parse its result with Html.fromHtml, all
 * sharing one image getter to resolve each src; they differ only in how they treat newlines and
 * the escaped brackets.
 */
package cn.jj.mobile.common.roar.common;

import android.text.Html;
import android.text.Spanned;

import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoarSmilies {
	private static final String TAG = "RoarSmilies";
	
	/**
	 * Holds the smiley table in ascending id order. The converter treats the first element as the
	 * smallest id and the last as the largest, so an entry added out of order would break its
	 * range check.
	 */
	final static List SMILIES_ITEMS = new ArrayList();
	/*
	 * 注意：
	 * 		如果使用以下配置，
	 * 		表情的资源ID必须按照数字大小的顺序排序
	 */
	static {
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_100, R.drawable.roar_editor_e100, 100, "[e100]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_101, R.drawable.roar_editor_e101, 101, "[e101]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_102, R.drawable.roar_editor_e102, 102, "[e102]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_103, R.drawable.roar_editor_e103, 103, "[e103]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_104, R.drawable.roar_editor_e104, 104, "[e104]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_105, R.drawable.roar_editor_e105, 105, "[e105]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_106, R.drawable.roar_editor_e106, 106, "[e106]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_107, R.drawable.roar_editor_e107, 107, "[e107]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_108, R.drawable.roar_editor_e108, 108, "[e108]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_109, R.drawable.roar_editor_e109, 109, "[e109]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_110, R.drawable.roar_editor_e110, 110, "[e110]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_111, R.drawable.roar_editor_e111, 111, "[e111]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_112, R.drawable.roar_editor_e112, 112, "[e112]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_113, R.drawable.roar_editor_e113, 113, "[e113]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_114, R.drawable.roar_editor_e114, 114, "[e114]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_115, R.drawable.roar_editor_e115, 115, "[e115]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_116, R.drawable.roar_editor_e116, 116, "[e116]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_117, R.drawable.roar_editor_e117, 117, "[e117]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_118, R.drawable.roar_editor_e118, 118, "[e118]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_119, R.drawable.roar_editor_e119, 119, "[e119]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_120, R.drawable.roar_editor_e120, 120, "[e120]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_121, R.drawable.roar_editor_e121, 121, "[e121]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_122, R.drawable.roar_editor_e122, 122, "[e122]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_123, R.drawable.roar_editor_e123, 123, "[e123]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_124, R.drawable.roar_editor_e124, 124, "[e124]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_125, R.drawable.roar_editor_e125, 125, "[e125]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_126, R.drawable.roar_editor_e126, 126, "[e126]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_127, R.drawable.roar_editor_e127, 127, "[e127]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_128, R.drawable.roar_editor_e128, 128, "[e128]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_129, R.drawable.roar_editor_e129, 129, "[e129]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_130, R.drawable.roar_editor_e130, 130, "[e130]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_131, R.drawable.roar_editor_e131, 131, "[e131]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_132, R.drawable.roar_editor_e132, 132, "[e132]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_133, R.drawable.roar_editor_e133, 133, "[e133]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_134, R.drawable.roar_editor_e134, 134, "[e134]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_135, R.drawable.roar_editor_e135, 135, "[e135]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_136, R.drawable.roar_editor_e136, 136, "[e136]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_137, R.drawable.roar_editor_e137, 137, "[e137]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_138, R.drawable.roar_editor_e138, 138, "[e138]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_139, R.drawable.roar_editor_e139, 139, "[e139]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_140, R.drawable.roar_editor_e140, 140, "[e140]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_141, R.drawable.roar_editor_e141, 141, "[e141]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_142, R.drawable.roar_editor_e142, 142, "[e142]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_143, R.drawable.roar_editor_e143, 143, "[e143]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_144, R.drawable.roar_editor_e144, 144, "[e144]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_145, R.drawable.roar_editor_e145, 145, "[e145]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_146, R.drawable.roar_editor_e146, 146, "[e146]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_147, R.drawable.roar_editor_e147, 147, "[e147]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_148, R.drawable.roar_editor_e148, 148, "[e148]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_149, R.drawable.roar_editor_e149, 149, "[e149]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_150, R.drawable.roar_editor_e150, 150, "[e150]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_151, R.drawable.roar_editor_e151, 151, "[e151]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_152, R.drawable.roar_editor_e152, 152, "[e152]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_153, R.drawable.roar_editor_e153, 153, "[e153]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_154, R.drawable.roar_editor_e154, 154, "[e154]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_155, R.drawable.roar_editor_e155, 155, "[e155]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_156, R.drawable.roar_editor_e156, 156, "[e156]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_157, R.drawable.roar_editor_e157, 157, "[e157]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_158, R.drawable.roar_editor_e158, 158, "[e158]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_159, R.drawable.roar_editor_e159, 159, "[e159]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_160, R.drawable.roar_editor_e160, 160, "[e160]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_161, R.drawable.roar_editor_e161, 161, "[e161]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_162, R.drawable.roar_editor_e162, 162, "[e162]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_163, R.drawable.roar_editor_e163, 163, "[e163]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_164, R.drawable.roar_editor_e164, 164, "[e164]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_165, R.drawable.roar_editor_e165, 165, "[e165]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_166, R.drawable.roar_editor_e166, 166, "[e166]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_167, R.drawable.roar_editor_e167, 167, "[e167]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_168, R.drawable.roar_editor_e168, 168, "[e168]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_169, R.drawable.roar_editor_e169, 169, "[e169]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_170, R.drawable.roar_editor_e170, 170, "[e170]"));
		SMILIES_ITEMS.add(new RoarSmiliesItem(R.id.smilies_171, R.drawable.roar_editor_e171, 171, "[e171]"));
	}
	
	/**
	 * Returns the table itself, not a copy, so any change a caller makes to the list also changes
	 * which ids the converter accepts.
	 */
	static public List getSmiliesItems() {
		return SMILIES_ITEMS;
	}
	
	// 能转化全角为半角
	public static String ToDBC(String input) {
		 // The input must not be null. The character array is edited in place and a new string is
		 // built from it at the end.
		 char[] c = input.toCharArray();
		 for (int i = 0; i < c.length; i++) {
			  // 12288 is the ideographic (full-width) space, which is mapped to an ordinary space.
			  if (c[i] == 12288) {
			   		c[i] = (char) 32;
				   	continue;
			  }

			  // Characters 65281 to 65374 are the full-width forms of ASCII 33 to 126, and
			  // subtracting 65248 gives the ASCII code; for example full-width 'Ａ' (65313) becomes
			  // 'A' (65).
			  if (c[i] > 65280 && c[i] < 65375)
			   		c[i] = (char) (c[i] - 65248);
			 }
			 return new String(c);
	}
	
	/**
	 * Prefix that starts every smiley token; its length of two fixes where the three-character id
	 * begins.
	 */
	private static final String OBJ = "[e";
	
	/**
	 * Returns null for null input. Otherwise it returns the normalized, bracket-escaped text with
	 * each recognized token replaced by an img tag, and this string is the shared input of all
	 * three rendering methods.
	 */
	public static String changePrimaryStrToIncludingPicBase(String a_nContent) {
		String olNewContent = null;
		
		Logger.log(TAG, "changePrimaryStrToIncludingPicBase IN");
		// 消息为空，直接返回null
		if(a_nContent == null) {
			Logger.log(TAG, "changePrimaryStrToIncludingPicBase return");
			return a_nContent;
		}
		
		// 需要处理的临时字符串、未转化结束的剩余消息字符串
		String nContent = a_nContent;
		
		// 将全角字符转化成半角字符
		nContent = ToDBC(nContent);
		// Escaping happens before any img tag is inserted, so only the tags this method adds are
		// read as markup later; escaping afterwards would also escape those tags.
		nContent = nContent.replace("<", "&lt;");
		nContent = nContent.replace(">", "&gt;");
		
		int nSubStrIndex;
		int nSmiliesIdIndex;
		int nConstLen;
		// Advances only when a "[e" is skipped. After a replacement the search restarts from the
		// same place, because the replaced token is no longer in the text.
		int nSearchFrom = 0;
		while((nSubStrIndex = nContent.indexOf(OBJ, nSearchFrom)) >= 0) {
			// 如果搜索到表情头关键字
			nConstLen = OBJ.length();
			// A token needs the two-character prefix, three id characters and one more character
			// for "]", so the loop stops once fewer than six characters remain from the prefix.
			// For example, "[e100" (length 5) stops at index 0 because 5 <= 2 + 3. Any later
			// prefix would sit even closer to the end, so stopping loses no complete token.
			nSmiliesIdIndex = nSubStrIndex + nConstLen;
			
			// 这里已经假设表情ID为三位数字
			if(nContent.length() < nSmiliesIdIndex
					|| nContent.length() <= (nSmiliesIdIndex + 3)) {
				Logger.log(TAG, "changePrimaryStrToIncludingPicBase, else nSmiliesIdIndex=" + nSmiliesIdIndex + ", (+ 3)=" + (nSmiliesIdIndex+3) + ",a_nContent.length()=" + nContent.length());
				break;
			}
			Logger.log(TAG, "changePrimaryStrToIncludingPicBase, if nSmiliesIdIndex=" + nSmiliesIdIndex + ", (+ 3)=" + (nSmiliesIdIndex + 3) + ",a_nContent.length()=" + nContent.length());
			// 这里已经假设表情ID为三位数字
			String strId = nContent.substring(nSmiliesIdIndex, nSmiliesIdIndex + 3);
			
			// Integer.parseInt accepts a leading sign, so "[e-12]" yields -12, which the range
			// clamp below then handles.
			int nId;
			try {
				// A non-numeric id leaves this "[e" as plain text and the search moves past it.
				nId = Integer.parseInt(strId);
			} catch (NumberFormatException e) {
				// 出错了，跳过此处继续转化
				Logger.log(TAG, "changePrimaryStrToIncludingPicBase NumberFormatException! strId = " + strId);
				nSearchFrom = nSubStrIndex + 1;
				continue;
			}
			
			// An id outside the table's first-to-last range is replaced by the first id instead of
			// being rejected. For example, "[e999]" and "[e-12]" both become an img with src 100.
			if((nId < ((RoarSmiliesItem)getSmiliesItems().get(0)).getRoarSmiliesId())
				|| (nId > ((RoarSmiliesItem)getSmiliesItems().get(getSmiliesItems().size()-1)).getRoarSmiliesId())) {
				nId = ((RoarSmiliesItem)getSmiliesItems().get(0)).getRoarSmiliesId();
			}
			
			// The src is just the numeric id. Html.fromHtml passes that string to the image
			// getter's getDrawable, which has to map it to a drawable.
			String endStr = "<img src='" + nId + "'/>";
			
			String token;
			String strRepParam;
			Iterator it = getSmiliesItems().iterator();
			while(it.hasNext()) {
				RoarSmiliesItem item = (RoarSmiliesItem)it.next();
				
				// 迭代寻找当前消息是不是表情消息，并生成新的表情字符串
				if(nId == item.getRoarSmiliesId()) {
					// 原始字符指令串，例如：[e100]
					token = nContent.substring(nSubStrIndex, nSubStrIndex + item.getRoarStrSymbol().length());
					if(!token.endsWith("]")) {
						// 缺少结束符，保留原文
						nSearchFrom = nSubStrIndex + 1;
						break;
					}
					strRepParam = endStr;
					// Replaces every occurrence of this exact token, not just the one found. A
					// token not closed by "]" is left as plain text. The inserted "<img" text
					// holds no "[e", so each pass removes at least one match.
					nContent = nContent.replace(token, strRepParam);
					break;
				}
			}
		}
		
		olNewContent = nContent;
		return olNewContent;
	}
	
	/**
	 * Behaves the same as the style 1 method. It returns null for null input or when fromHtml
	 * throws. Because the brackets stay escaped, the message's own < and > show as text, and
	 * fromHtml folds newlines into spaces like other HTML whitespace.
	 */
	public static Spanned changePrimaryStrToIncludingPic(String a_nContent) {
		Spanned	olFinalStr = null;
		
		Logger.log(TAG, "changePrimaryStrToIncludingPic IN");
		String nFinalStr = changePrimaryStrToIncludingPicBase(a_nContent);
		if(nFinalStr == null) {
			Logger.log(TAG, "changePrimaryStrToIncludingPic return");
			return olFinalStr;
		}
		Logger.log(TAG, "changePrimaryStrToIncludingPic IN, a_nContent=" + nFinalStr);
		
		try {
			olFinalStr = Html.fromHtml(nFinalStr, getImageGetter(), null);
		}
		catch(Exception e) {
			Logger.log(TAG, "changePrimaryStrToIncludingPic StrToPic,Html fromHtml ERROR!");
			olFinalStr = null;
		}
		
		return olFinalStr;
	}
	
	// 表情样式2
	public static Spanned changePrimaryStrToIncludingPicForStyle2(String a_nContent) {
		Spanned	olFinalStr = null;
		
		// Unlike the other wrappers, this one unescapes the brackets after the base conversion, so
		// angle-bracket markup typed in the message is parsed as HTML together with the inserted
		// img tags. Newlines become <br> so that line breaks survive fromHtml.
		String nFinalStr = changePrimaryStrToIncludingPicBase(a_nContent);
		if(nFinalStr == null) {
			Logger.log(TAG, "changePrimaryStrToIncludingPicForStyle2 return");
			return olFinalStr;
		}
		Logger.log(TAG, "changePrimaryStrToIncludingPicForStyle2 IN, a_nContent=" + nFinalStr);
		
		// 还原html标签，并将换行转为<br>
		nFinalStr = nFinalStr.replace("&lt;", "<");
		nFinalStr = nFinalStr.replace("&gt;", ">");
		nFinalStr = nFinalStr.replace("\n", "<br>");
		
		try {
			olFinalStr = Html.fromHtml(nFinalStr, getImageGetter(), null);
		}
		catch(Exception e) {
			Logger.log(TAG, "changePrimaryStrToIncludingPicForStyle2 StrToPic,Html fromHtml ERROR!");
			// A parse failure returns null, just as null input does, so callers must handle a null
			// result in both cases.
			return olFinalStr;
		}
		Logger.log(TAG, "changePrimaryStrToIncludingPicForStyle2 outer, nFinalStr=" + olFinalStr);
		
		return olFinalStr;
	}
	
	// 表情样式1
	public static Spanned changePrimaryStrToIncludingPicStyle1(String a_nContent) {
		Spanned	olFinalStr = null;
		
		// Same as style 2 but without the <br> conversion, so fromHtml folds newlines into spaces,
		// and without the unescaping, so the message's own < and > show as literal characters.
		String nFinalStr = changePrimaryStrToIncludingPicBase(a_nContent);
		if(nFinalStr == null) {
			Logger.log(TAG, "changePrimaryStrToIncludingPicStyle1 return");
			return olFinalStr;
		}
		Logger.log(TAG, "changePrimaryStrToIncludingPicStyle1 IN, a_nContent=" + nFinalStr);
		
		try {
			olFinalStr = Html.fromHtml(nFinalStr, getImageGetter(), null);
		}
		catch(Exception e) {
			Logger.log(TAG, "changePrimaryStrToIncludingPicStyle1 StrToPic,Html fromHtml ERROR!");
			// A parse failure returns null here too, the same as for null input.
			return olFinalStr;
		}
		Logger.log(TAG, "changePrimaryStrToIncludingPicStyle1 outer, nFinalStr=" + olFinalStr);
		
		return olFinalStr;
	}
	
	/**
	 * The single getter shared by every rendering method in this class. The field is public and
	 * not final, so assigning a different getter changes how img sources resolve for all of them.
	 */
	public static Html.ImageGetter m_ImageGetter = new SmiliesImageGetter();
	public static Html.ImageGetter getImageGetter() {
		return m_ImageGetter;
	}
}
