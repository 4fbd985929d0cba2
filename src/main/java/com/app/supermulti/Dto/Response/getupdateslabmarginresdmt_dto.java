package com.app.supermulti.Dto.Response;

public class getupdateslabmarginresdmt_dto {
}
