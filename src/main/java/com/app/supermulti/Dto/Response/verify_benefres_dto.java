package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class verify_benefres_dto
{
}
