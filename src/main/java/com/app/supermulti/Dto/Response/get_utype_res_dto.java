/*
 * An empty reply type: deserializing into it keeps no data from the JSON.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class get_utype_res_dto
{
}
