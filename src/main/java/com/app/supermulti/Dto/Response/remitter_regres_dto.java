package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class remitter_regres_dto
{
}
