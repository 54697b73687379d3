package com.evlalia.learn.model.personal;

import android.util.Log;

public class EmpiricValueTool {

    /**
     * @param empiricValue 总经验值
     * @return int[0],级数，int[1]同级最大经验值
     */
    public static int[] getLevel(int empiricValue){

        int [] level=new int[2];

        int a=12;
        int b=60;
        int c=-empiricValue;
        // 一元二次方程 a*x^2 + b*x + c = 0 的判别式 b^2 - 4ac
        double c1=3600+(-c*4*a);
        Log.i("getLevel",""+(Math.sqrt(c1)+-60)/(a*2));
        level[0]=(int)((Math.sqrt(c1)+-b)/(a*2));
        level[1]=(level[0]+1)*(level[0]+1)*a+(level[0]+1)*b;
        return level;
    }
}
