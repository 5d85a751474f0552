package cn.jj.mobile.games.view;

import cn.jj.mobile.common.pay.g10010.controller.WoVacItem;

/**
 * 沃商店计费点
 * @ClassName: WoVACView
 */
public class WoVACView {

    /**
     * 运营商代码
     */
    public static final String prmCode = "YOUR_WO_VAC_PRM_CODE";
    
    /**
     * 应用id
     */
    public static final String appId = "YOUR_WO_VAC_APP_ID";

    /**
     * 应用CP_ID
     */
    public static final String cpId = "YOUR_WO_VAC_CP_ID";

    /**
     * 通用计费点
     */
    public static final WoVacItem[] CHARGE_PARAM = {
        new WoVacItem(2, 1100, 0, "YOUR_WO_VAC_POINT_ID_1",
                "YOUR_WO_VAC_PAY_CODE_1", "1100金币，金额：2元。"),
        new WoVacItem(5, 2700, 0, "YOUR_WO_VAC_POINT_ID_2",
                "YOUR_WO_VAC_PAY_CODE_2", "2700金币，金额：5元。"),
        new WoVacItem(10, 5400, 0, "YOUR_WO_VAC_POINT_ID_3",
                "YOUR_WO_VAC_PAY_CODE_3", "5400金币，金额：10元。"),
        new WoVacItem(15, 8100, 0, "YOUR_WO_VAC_POINT_ID_4",
                "YOUR_WO_VAC_PAY_CODE_4", "8100金币，金额：15元。"), 
    };

    /**
     * LORD_HL计费点
     */
    public static final WoVacItem[] CHARGE_PARAM_LORD_HL = {
        new WoVacItem(2, 1100, 0,"YOUR_WO_VAC_LORD_HL_POINT_ID_1",
                "YOUR_WO_VAC_LORD_HL_PAY_CODE_1", "1100金币，金额：2元。"),
        new WoVacItem(5, 2700, 0,"YOUR_WO_VAC_LORD_HL_POINT_ID_2",
                "YOUR_WO_VAC_LORD_HL_PAY_CODE_2", "2700金币，金额：5元。"),
        new WoVacItem(10, 5400, 0,"YOUR_WO_VAC_LORD_HL_POINT_ID_3",
                "YOUR_WO_VAC_LORD_HL_PAY_CODE_3", "5400金币，金额：10元。"),
        new WoVacItem(15, 8100, 0,"YOUR_WO_VAC_LORD_HL_POINT_ID_4",
                "YOUR_WO_VAC_LORD_HL_PAY_CODE_4", "8100金币，金额：15元。"), 
    };

}
