/*
 * Controller contract: an identifier, event handling, teardown, and requests to create or destroy
 * dialogs by identifier.
 */
package cn.jj.mobile.common.controller;

import cn.jj.service.events.IJJEvent;

public interface IJJController {
    public int getIdentifier();

    public void handleEvent(IJJEvent e);

    public void onDestroy();
    
    public void askCreateDialog(int a_Identifier);
    
    public void askDestroyDialog(int a_Identifier);
}
