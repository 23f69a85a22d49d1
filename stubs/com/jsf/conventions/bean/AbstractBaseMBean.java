/*
 * Stand-in for the helper library com.jsf.conventions, which no registry serves: only the members
 * this project calls.
 */
package com.jsf.conventions.bean;

import com.jsf.conventions.service.BaseService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortOrder;

public abstract class AbstractBaseMBean<T> implements Serializable {

    private BaseService<T, ?> baseMBeanService;
    private boolean paginated;
    private LazyDataModel<T> dataModel;

    /** Hook run when the bean is built. */
    public void afterInsert() {
    }

    /** Builds the paged model over the service when the bean is paginated. */
    public void init() {
        if (paginated) {
            dataModel = new LazyDataModel<T>() {

                @Override
                public List<T> load(int first, int pageSize, String sortField, SortOrder sortOrder,
                        Map<String, String> filters) {
                    List<T> all = baseMBeanService.findAll();
                    setRowCount(all.size());
                    return all.subList(Math.min(first, all.size()), Math.min(first + pageSize, all.size()));
                }
            };
        }
    }

    @SuppressWarnings("unchecked")
    public void setBaseMBeanService(BaseService<?, ?> baseMBeanService) {
        this.baseMBeanService = (BaseService<T, ?>) baseMBeanService;
    }

    public void setPaginated(boolean paginated) {
        this.paginated = paginated;
    }

    public LazyDataModel<T> getDataModel() {
        return dataModel;
    }

    /** Stores the entity that create() makes. */
    public void store() {
        baseMBeanService.store(create());
    }

    public abstract T create();
}
