package com.app.supermulti.Network;

/**
 * The client the AEPS screens use: the same server and the same setting as {@link RetrofitClientInstance}.
 */
public class RetrofitClientInstanceAeps extends RetrofitClientInstance
{
}
