package com.welvaren.sdk;

/**
 * @ClassName: SdkListener
 * @Description: 提供完成游戏的截屏操作
 */
public interface SdkListener  {
    /**
     * 截屏回掉方法
     *
     * @param saveName  截屏图片文件名
     */
    public boolean onScreenShot(String saveName, int left, int upper, int right, int lower);

}
