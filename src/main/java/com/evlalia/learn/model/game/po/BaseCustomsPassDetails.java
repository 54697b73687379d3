/*
 * Adds id, icons, star count and pass state to the level name, where setting a positive star count
 * also marks the level as passed.
 */
package com.evlalia.learn.model.game.po;

/**
 * 关卡的详细基本信息
 */
public class BaseCustomsPassDetails extends BaseCustomsPass {

    /**
     * id  关卡id
     * customsPassIcon   关卡的图标
     * customsPassIconWithInt   关卡的图标typeId
     * starNumber  关卡获得星星的数量
     */
    private int id;
    private String customsPassIcon;
    private int customsPassIconWithInt;
    private int starNumber;

    //过关 没过关
    private boolean isPass;

    //灰色的 资源文件Int
    private int customsPassIconWithIntToGray;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomsPassIcon() {
        return customsPassIcon;
    }

    public void setCustomsPassIcon(String customsPassIcon) {
        this.customsPassIcon = customsPassIcon;
    }

    public int getStarNumber() {
        return starNumber;
    }

    /**
     * Only ever raises isPass: a count above 0 sets it true, while 0 or a negative count leaves it
     * as it was, so setStarNumber(3) followed by setStarNumber(0) still reports passed.
     */
    public void setStarNumber(int starNumber) {
        this.starNumber = starNumber;
        if(starNumber > 0){
            isPass = true;
        }
    }

    public int getCustomsPassIconWithInt() {
        return customsPassIconWithInt;
    }

    public void setCustomsPassIconWithInt(int customsPassIconWithInt) {
        this.customsPassIconWithInt = customsPassIconWithInt;
    }

    public boolean isPass() {
        return isPass;
    }

    /**
     * Order matters with setStarNumber: setPass(false) followed by setStarNumber(2) ends up
     * passed, while the reverse order ends up not passed.
     */
    public void setPass(boolean pass) {
        isPass = pass;
    }

    public int getCustomsPassIconWithIntToGray() {
        return customsPassIconWithIntToGray;
    }

    public void setCustomsPassIconWithIntToGray(int customsPassIconWithIntToGray) {
        this.customsPassIconWithIntToGray = customsPassIconWithIntToGray;
    }
}
