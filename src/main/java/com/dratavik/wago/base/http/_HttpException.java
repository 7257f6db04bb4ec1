/*
 * A checked exception type whose four constructors pass the message and the cause straight to
 * Exception.
 */
package com.dratavik.wago.base.http;

public class _HttpException extends Exception
{
	private static final long serialVersionUID = -8678972947053522037L;

	public _HttpException()
	{
		super();
	}

	public _HttpException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public _HttpException(String detailMessage)
	{
		super(detailMessage);
	}

	public _HttpException(Throwable throwable)
	{
		super(throwable);
	}

}
