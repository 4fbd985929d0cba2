package com.app.supermulti.Dto.Response;

public class getpayoutres_dto {
}
