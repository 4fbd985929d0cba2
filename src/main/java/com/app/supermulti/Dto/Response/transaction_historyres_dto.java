package com.app.supermulti.Dto.Response;

public class transaction_historyres_dto {
}
