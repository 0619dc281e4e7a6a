/*
 * Converts objects to JSON text and back with Jackson. The shared static mapper comes from
 * newMapper, which ignores unknown and ignored properties and writes dates as text rather than
 * timestamps. Every overload that takes a DateFormat builds its own mapper, so the shared one
 * never gets a date format. Modules in customModules are registered only when a mapper is built.
 * Blank text and null types return null, and Jackson failures are rethrown as JsonException with
 * the cause attached.
 */
package framework.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import framework.exceptions.JsonException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.util.StringUtils;

/**
 * JSON 序列化
 */
public class JsonUtil {

    /**
     * 自定义模块
     */
    public static final List<Module> customModules = new CopyOnWriteArrayList<>();

    /**
     * ObjectMapper
     */
    public static ObjectMapper mapper = newMapper(false);


    public static ObjectMapper newMapper()
    {
        // Builds the mapper without JavaTimeModule, like the shared static mapper.
        return newMapper(false);
    }

    /**
     * 获取新的ObjectMapper
     *
     * @return 返回ObjectMapper
     */
    public static ObjectMapper newMapper(boolean registerJavaTime)
    {
        ObjectMapper mapper = new ObjectMapper();
        // 不因被忽略的属性或未知属性而失败
        mapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // 日期不以时间戳形式输出
        mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

        // Only callers passing true get JavaTimeModule; the shared mapper and newMapper() are
        // built without it.
        if (registerJavaTime) {
            mapper.registerModule(new JavaTimeModule());
        }

        // The shared mapper was built when the class loaded, so a module added later reaches only
        // mappers built afterwards; the copy-on-write list lets this loop run while another thread
        // adds a module.
        for (Module m : customModules) {
            mapper.registerModule(m);
        }

        return mapper;
    }

    /**
     * 转换成JSON字符串
     *
     * @param obj 对象
     * @return JSON字符串格式(有换行)
     */
    public static <T> String toJsonString(T obj)
    {
        // The one-argument form prints with line breaks by default.
        return toJsonString(obj, true);
    }

    /**
     * 转换成JSON字符串
     *
     * @param obj 对象
     * @param pretty 开启换行
     * @return JSON字符串格式(可换行)
     */
    public static <T> String toJsonString(T obj, boolean pretty)
    {
        // A null object returns null, not the JSON text for null.
        if (Objects.isNull(obj)) {
            return null;
        }

        try {
            // Uses the shared mapper, so any setting or module later applied to it also affects
            // this output.
            return pretty ? mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj) : mapper.writeValueAsString(obj);
        }
        catch (JsonProcessingException e) {
            throw new JsonException("Parse Object to String error", e);
        }
    }

    /**
     * 转换成JSON字符串
     *
     * @param obj        Java对象
     * @param dateFormat 格式化字符串
     * @return JSON字符串格式(有换行)
     */
    public static <T> String toJsonString(T obj, DateFormat dateFormat) {
        return toJsonString(obj, dateFormat, true);
    }

    /**
     * 转换成JSON字符串
     *
     * @param obj        Java对象
     * @param dateFormat 格式化字符串
     * @param pretty     开启换行
     * @return JSON字符串格式（可换行）
     */
    public static <T> String toJsonString(T obj, DateFormat dateFormat, boolean pretty) {
        // A fresh mapper for each call keeps this date format off the shared mapper, at the cost
        // of a full mapper build each time; a null object is not stopped early here and goes to
        // Jackson.
        ObjectMapper mapper = JsonUtil.newMapper();
        mapper.setDateFormat(dateFormat);
        try {
            if (pretty) {
                return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
            }
            else {
                return mapper.writeValueAsString(obj);
            }
        }
        catch (JsonProcessingException e) {
            throw new JsonException("Parse Object to String error", e);
        }
    }

    /**
     * 通过 Class 解析JSON
     *
     * @param text  JSON文本
     * @param clazz 类型
     * @return 返回Java对象
     */
    public static <T> T parse(String text, Class<T> clazz) {
        // hasText treats null, empty and whitespace-only text alike, so all three return null.
        if (!StringUtils.hasText(text)) {
            return null;
        }

        if (clazz == null) {
            return null;
        }

        // Asking for String.class returns the text itself, without parsing.
        if (clazz.equals(String.class)) {
            return clazz.cast(text);
        }

        try {
            return mapper.readValue(text, clazz);
        }
        catch (IOException e) {
            throw new JsonException("Parse String to Object error", e);
        }
    }


    /**
     * 通过 TypeReference 解析JSON
     *
     * @param text  JSON文本
     * @param typeReference 类型
     * @return 返回Java对象
     */
    public static <T> T parse(String text, TypeReference<T> typeReference) {
        if (!StringUtils.hasText(text)) {
            return null;
        }

        if (typeReference == null) {
            return null;
        }

        try {
            // The caller's TypeReference keeps full generic types such as List<Map<String, Long>>,
            // unlike parse(String).
            return mapper.readValue(text, typeReference);
        }
        catch (IOException e) {
            throw new JsonException("Parse String to Object error", e);
        }
    }

    /**
     * 解析JSON
     *
     * @param text JSON文本
     * @return 返回Java对象
     */
    public static <T> T parse(String text)
    {
        if (!StringUtils.hasText(text)) {
            return null;
        }

        try {
            // The anonymous TypeReference captures an unresolved T, so Jackson reads the text as
            // its natural type: objects become maps and arrays become lists. A mismatch with the
            // caller's T shows up as a ClassCastException where the result is assigned.
            return mapper.readValue(text, new TypeReference<T>() {});
        }
        catch (IOException e) {
            throw new JsonException("Parse String to Object error", e);
        }
    }

    /**
     * 解析JSON
     *
     * @param text  JSON文本
     * @param clazz 类型
     * @return 返回List对象
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (!StringUtils.hasText(text)) {
            return null;
        }

        if (clazz == null) {
            return null;
        }

        // Builds the List<clazz> type so each element is read as clazz and not as a map; for
        // example, a record class yields a list of that class.
        JavaType javaType = mapper.getTypeFactory().constructParametricType(List.class, clazz);
        try {
            return mapper.readValue(text, javaType);
        }
        catch (IOException e) {
            throw new JsonException("Parse String to Array error", e);
        }
    }

    /**
     * 解析JSON
     *
     * @param text       JSON文本
     * @param dateFormat 格式化日期
     * @return 返回Java对象
     */
    public static <T> T parse(String text, DateFormat dateFormat) {
        if (!StringUtils.hasText(text)) {
            return null;
        }

        // Same unresolved-T rule as parse(String), but on a fresh mapper that carries the given
        // date format.
        ObjectMapper mapper = JsonUtil.newMapper();
        mapper.setDateFormat(dateFormat);
        try {
            return mapper.readValue(text, new TypeReference<T>() {});
        }
        catch (IOException e) {
            throw new JsonException("Parse String to Object error", e);
        }
    }

    /**
     * 解析JSON
     *
     * @param text       JSON文本
     * @param dateFormat 格式化日期
     * @return 返回Java对象
     */
    public static <T> T parse(String text, DateFormat dateFormat, TypeReference<T> typeReference) {
        if (!StringUtils.hasText(text)) {
            return null;
        }

        ObjectMapper mapper = JsonUtil.newMapper();
        // Only the date format differs from the shared mapper; the caller's TypeReference still
        // fixes the target type.
        mapper.setDateFormat(dateFormat);
        try {
            return mapper.readValue(text, typeReference);
        }
        catch (IOException e) {
            throw new JsonException("Parse String to Object error", e);
        }
    }

    /**
     * 解析JSON
     *
     * @param text       JSON文本
     * @param dateFormat 格式化日期
     * @param clazz      类型
     * @return 返回List对象
     */
    public static <T> List<T> parseArray(String text, DateFormat dateFormat, Class<T> clazz) {
        if (!StringUtils.hasText(text)) {
            return null;
        }

        if (clazz == null) {
            return null;
        }

        ObjectMapper mapper = newMapper();
        // Combines the element typing of parseArray with a mapper built for this call that carries
        // the date format.
        mapper.setDateFormat(dateFormat);
        JavaType javaType = mapper.getTypeFactory().constructParametricType(List.class, clazz);
        try {
            return mapper.readValue(text, javaType);
        }
        catch (IOException e) {
            throw new JsonException("Parse String to Array error", e);
        }
    }
}
