package com.app.supermulti.Dto.Response;

public class getuserpasswordres_dto {
}
