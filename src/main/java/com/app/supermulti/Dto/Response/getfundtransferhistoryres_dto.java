package com.app.supermulti.Dto.Response;

public class getfundtransferhistoryres_dto {
}
