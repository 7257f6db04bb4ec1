/*
 * Base callback for typed results: subclasses must handle a result and an error, while both
 * addition hooks default to doing nothing.
 */
package com.dratavik.wago.base.callback;

/**
 * 回调
 * 
 */
public abstract class HttpDataCallback<T>
{
	public abstract void handComp(T bean);

	public void handCompAddition(String s, T bean)
	{
	}

	public abstract void handError(String s);

	public void handErrorAddition(String s, T bean)
	{
	}
}
