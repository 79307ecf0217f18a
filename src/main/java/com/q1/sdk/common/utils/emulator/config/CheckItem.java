/*
 * Describes one detection rule: a constant name string paired with an int type code from 1 to 22,
 * plus the score it contributes, a free-form value and a CheckRule. The constants come in 22
 * name/type pairs that ConfigBean passes to the constructor. Score and checkRule are set
 * afterwards. The default configuration in ConfigBean builds items for every type except 13 and
 * 14.
 */
package com.q1.sdk.common.utils.emulator.config;

public class CheckItem {
    /**
     * Each name constant is followed by its type code. The codes run from 1 to 22 with no gaps or
     * repeats, so a type identifies a rule uniquely.
     */
    public static final String checkOperatorNameIsEmpty = "checkOperatorNameIsEmpty";
    public static final int typeCheckOperatorNameIsEmpty =1;
    public static final String checkOperatorName = "checkOperatorName";
    public static final int typeCheckOperatorName =2;
    public static final String checkDial = "checkDial";
    public static final int typeCheckDial =3;
    public static final String checkBatteryCapacity = "checkBatteryCapacity";
    public static final int typeCheckBatteryCapacity = 4;

    public static final String checkDrmId = "checkDrmId";
    public static final int typeCheckDrmId =5;

    public static final String checkProperty = "checkProperty";
    public static final int typeCheckProperty = 6;

    public static final String checkSupportCamera = "checkSupportCamera";
    public static final int typeCheckSupportCamera =7;

    public static final String checkSupportCameraFlash = "checkSupportCameraFlash";
    public static final int typeCheckSupportCameraFlash =8;

    public static final String checkSupportBluetooth = "checkSupportBluetooth";
    public static final int typeCheckSupportBluetooth =9;

    public static final String checkSensorNum = "checkSensorNum";
    public static final int typeCheckSensorNum =10;

    public static final String checkSensorNum2 = "checkSensorNum2";
    public static final int typeCheckSensorNum2 =11;

    public static final String checkQemu = "checkQemu";
    public static final int typeCheckQemu =12;

    /**
     * This name lacks the "check" prefix, as does its partner "userAppNum2". Code that matches
     * items by name must use the constant, not a guessed spelling.
     */
    public static final String checkUserAppNum1 ="userAppNum1";
    public static final int typeCheckUserAppNum1 = 13;

    public static final String checkUserAppNum2 = "userAppNum2";
    public static final int typeCheckUserAppNum2 = 14;

    public static final String checkEmulatorSelfAppNum1="checkEmulatorSelfAppNum1";
    public static final int typeCheckEmulatorSelfAppNum1 = 15;

    public static final String checkEmulatorSelfAppNum2="checkEmulatorSelfAppNum2";
    public static final int typeCheckEmulatorSelfAppNum2 = 16;

    public static final String checkEmulatorSelfAppNum3="checkEmulatorSelfAppNum3";
    public static final int typeCheckEmulatorSelfAppNum3 = 17;
    public static final String checkOsAndX86="checkOsAndX86";

    public static final int typeCheckOsAndX86 = 18;

    public static final String checkPhyScrenSizeAndBrand="checkPhyScrenSizeAndBrand";
    public static final int typeCheckPhyScrenSizeAndBrand = 19;

    public static final String checkIsCustomBrand="checkIsCustomBrand"; //type 20
    public static final int typeCheckIsCustomBrand = 20;
    public static final String checkIsBrandInBlackList = "checkIsBrandInBlackList";
    public static final int typeCheckIsBrandInBlackList = 21;

    public static final String checkPayAppNum="checkPayAppNum";  //type 22
    public static final int typeCheckPayAppNum =22;


    /**
     * Points this item adds when it matches. The default configuration uses values from 1 to 3.
     */
    public int score;
    public String itemName;
    public Object value;
    /**
     * Boxed Integer. The constructor autoboxes its int argument, so items built through it never
     * hold a null type.
     */
    public Integer type;
    public CheckRule checkRule;

    /**
     * Only the name and type are set here. score stays 0 and checkRule stays null until the caller
     * assigns them, as ConfigBean does right after each construction.
     */
    public CheckItem(String itemName, int type) {
        this.itemName = itemName;
        this.type = type;
    }



}
