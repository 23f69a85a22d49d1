/*
 * Stand-in for the helper library com.jsf.conventions, which no registry serves: only the members
 * this project calls.
 */
package com.jsf.conventions.service;

import java.io.Serializable;
import java.util.List;

public interface BaseService<T, ID extends Serializable> extends Serializable {

    T get(ID id);

    List<T> findAll();

    void save(T entity);

    void update(T entity);

    void delete(T entity);

    /** Inserts a new entity or updates a stored one. */
    void store(T entity);

    int countAll();
}
