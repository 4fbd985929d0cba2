package com.app.supermulti.Dto.Response;

public class getfundtransferres_dto {
}
