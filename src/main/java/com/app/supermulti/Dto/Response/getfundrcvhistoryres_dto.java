package com.app.supermulti.Dto.Response;

public class getfundrcvhistoryres_dto {
}
