package com.fenranex.adscreen.widget.pullableview;

/**
 * 实现该接口的View具有上拉下拉的功能
 *
 */
public interface Pullable
{
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();


	/**
	 * Return true if the view can be pulled up now, or false to disable pull-up.
	 */
	boolean canPullUp();
}
