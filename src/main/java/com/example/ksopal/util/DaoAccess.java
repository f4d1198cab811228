/*
 * Data-access contract for bilet records and parametreler settings: inserts, deletes and updates,
 * LiveData queries for bilet, and direct lookups plus a count for parameters.
 */
package com.example.ksopal.util;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface DaoAccess {
    Long insertTask(bilet note);

    void insertParam(parametreler... parametreler);

    void deleteParam(parametreler... parametreler);

    void deleteTask(bilet bilets);

    void updateTask(bilet bilets);

    void updateParam(String yeniurl, String yenibolge);

    LiveData<List<bilet>> fetchAllTasks();

    LiveData<bilet> getTask();

    parametreler getPrmUrl();

    parametreler getPrmBolge();

    int prmCount();
}
