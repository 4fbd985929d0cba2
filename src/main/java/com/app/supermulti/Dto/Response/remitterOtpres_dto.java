package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class remitterOtpres_dto
{
}
