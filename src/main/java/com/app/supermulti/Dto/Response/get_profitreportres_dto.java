package com.app.supermulti.Dto.Response;

public class get_profitreportres_dto {
}
