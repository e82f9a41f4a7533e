// Stand-in for the data-binding adapters module's DataBinderMapperImpl (3.x), which the app's
// mapper names as its dependency: the adapters module has no layouts, so this mapper maps none
// and answers every question with the defaults of DataBinderMapper.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
