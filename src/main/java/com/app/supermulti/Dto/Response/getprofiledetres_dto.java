package com.app.supermulti.Dto.Response;

public class getprofiledetres_dto {
}
