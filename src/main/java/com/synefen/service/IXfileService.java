package com.synefen.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.synefen.model.domain.Xfile;

/**
 * Extending the MyBatis-Plus IService gives Xfile the generic CRUD methods as well as preview and
 * convert.
 */
public interface IXfileService extends IService<Xfile> {


    /**
     * 预览
     *
     * @param fileUrl
     * @return
     */
    public String preview(String fileUrl);

    /**
     * 转换
     *
     * @param fileUrl 文件路径
     * @return
     */
    public String convert(String fileUrl);
}
