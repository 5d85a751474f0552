/*
 * Checks that RoarSmilies turns [eN] codes into img tags with HTML escaping, and checks its smiley
 * list.
 */
package cn.jj.mobile.common.roar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoarSmiliesTest {
    @Test
    public void codesBecomeImagesAndEveryCodeHasItsNumber() {
        // [e171] converts and [e999] falls back; 171 - 100 + 1 = 72, the item count checked below.
        assertEquals("a<img src='100'/>b<img src='171'/>", RoarSmilies.changePrimaryStrToIncludingPicBase("a[e100]b[e171]"));
        // out of range falls back to the first smiley; markup in the text is escaped
        assertEquals("&lt;i&gt;<img src='100'/>", RoarSmilies.changePrimaryStrToIncludingPicBase("<i>[e999]"));
        // A code with no closing bracket is left as written.
        assertEquals("[e10", RoarSmilies.changePrimaryStrToIncludingPicBase("[e10"));
        assertNull(RoarSmilies.changePrimaryStrToIncludingPicBase(null));
        assertEquals(72, RoarSmilies.getSmiliesItems().size());
        for (Object o : RoarSmilies.getSmiliesItems()) {
            RoarSmiliesItem item = (RoarSmiliesItem) o;
            // Each item's symbol is its ID wrapped as [e…].
            assertEquals("[e" + item.getRoarSmiliesId() + "]", item.getRoarStrSymbol());
        }
    }

    @Test
    public void aWordAfterTheSmileyPrefixOrAnUnclosedCodeStaysTextAndLaterCodesStillTurn() {
        // A bracket word that is not digits, and an unclosed code, both stay text without stopping
        // later codes from turning into images.
        assertEquals("[edit] <img src='100'/>", RoarSmilies.changePrimaryStrToIncludingPicBase("[edit] [e100]"));
        assertEquals("[e100x <img src='101'/>", RoarSmilies.changePrimaryStrToIncludingPicBase("[e100x [e101]"));
    }
}
