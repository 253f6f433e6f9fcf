/*
 * Wraps a String array, null by default, for putKVArrS.
 */
package com.tencent.hawk.bridge;

public class JArrS
{
	public String[] args = null;
	
	public String[] getContent()
	{
		return args;
	}
}
