package com.synefen.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.synefen.model.domain.Syscallback;

/**
 * 此类已废弃
 */
@Deprecated
public interface SyscallbackMapper extends BaseMapper<Syscallback> {
}
